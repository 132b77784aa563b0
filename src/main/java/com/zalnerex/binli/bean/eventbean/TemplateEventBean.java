package com.zalnerex.binli.bean.eventbean;

import com.zalnerex.binli.bean.customer.AddCustomerBean;

/**
 * Payload of a TemplateEvent: a template title and its chosen name (the same pair as AddCustomerBean).
 */
public class TemplateEventBean extends AddCustomerBean {
}
