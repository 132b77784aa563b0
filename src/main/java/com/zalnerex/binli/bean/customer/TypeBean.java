package com.zalnerex.binli.bean.customer;

/**
 * Placeholder row of the customer-type chips on the add-customer screen (carries no data).
 */
public class TypeBean {
}
