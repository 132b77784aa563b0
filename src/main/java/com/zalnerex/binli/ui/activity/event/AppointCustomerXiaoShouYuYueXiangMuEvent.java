/*
 * Wraps one MyAddProjectTemplateBean in a typed holder, so receivers can tell which kind of
 * message arrived from the class alone.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

public class AppointCustomerXiaoShouYuYueXiangMuEvent {
    private MyAddProjectTemplateBean message;

    /**
     * The bean is stored as given, and null is accepted.
     */
    public AppointCustomerXiaoShouYuYueXiangMuEvent(MyAddProjectTemplateBean messageE) {
        message = messageE;
    }

    public MyAddProjectTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddProjectTemplateBean message) {
        this.message = message;
    }
}
