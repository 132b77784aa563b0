/*
 * Holds one MyAddProjectTemplateBean for delivery as a single object; receivers tell it apart from
 * other holders of the same bean by its class.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

public class CustomerRemainTemplateEvent {
    private MyAddProjectTemplateBean message;

    public CustomerRemainTemplateEvent(MyAddProjectTemplateBean message) {
        this.message = message;
    }

    public MyAddProjectTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddProjectTemplateBean message) {
        this.message = message;
    }
}
