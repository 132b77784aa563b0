package com.zalnerex.binli.bean.eventbean;

/**
 * Payload of a TemplateEvent: a template title and its chosen name.
 */
public class TemplateEventBean {

    public String title;
    public String name;
}
