/*
 * Wraps one MyTemplateBean so it can be sent as a single typed object.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyTemplateBean;

public class MessageEvent {
    /**
     * Starts as whatever the constructor was given, null included.
     */
    private MyTemplateBean message;
    public MessageEvent(MyTemplateBean message){
        this.message=message;
    }

    public MyTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyTemplateBean message) {
        this.message = message;
    }
}
