/*
 * Holds one TemplateEventBean as a single mutable message object.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.eventbean.TemplateEventBean;

public class TemplateEvent {

    /**
     * Set by the constructor and changed only through setMessage.
     */
    private TemplateEventBean message;

    public TemplateEvent(TemplateEventBean message) {
        this.message = message;
    }
    public TemplateEventBean getMessage() {
        return message;
    }

    public void setMessage(TemplateEventBean message) {
        this.message = message;
    }
}
