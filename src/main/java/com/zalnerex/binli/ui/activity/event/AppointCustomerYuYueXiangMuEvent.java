/*
 * Wraps one MyAddProjectTemplateBean with the same shape as the other project template holders;
 * only the class type sets it apart.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

public class AppointCustomerYuYueXiangMuEvent {
    private MyAddProjectTemplateBean message;

    /**
     * No copy is made, so the caller's bean is shared.
     */
    public AppointCustomerYuYueXiangMuEvent(MyAddProjectTemplateBean messageE) {
        message = messageE;
    }

    public MyAddProjectTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddProjectTemplateBean message) {
        this.message = message;
    }
}
