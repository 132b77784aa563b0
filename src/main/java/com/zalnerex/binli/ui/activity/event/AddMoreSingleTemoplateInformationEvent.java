/*
 * Holds a single MyAddMoreTemplateBean so it can be passed around as one typed object.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddMoreTemplateBean;

public class AddMoreSingleTemoplateInformationEvent {
    /**
     * Set by the constructor or setter with no null check, so getMessage may return null.
     */
    private MyAddMoreTemplateBean message;

    public AddMoreSingleTemoplateInformationEvent(MyAddMoreTemplateBean message) {
        this.message = message;
    }

    public MyAddMoreTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddMoreTemplateBean message) {
        this.message = message;
    }
}
