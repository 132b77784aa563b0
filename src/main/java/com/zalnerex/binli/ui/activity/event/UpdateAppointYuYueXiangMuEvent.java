/*
 * Holds one MyAddProjectTemplateBean in a class of its own; only the type sets it apart from the
 * other project template holders.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

public class UpdateAppointYuYueXiangMuEvent {
    private MyAddProjectTemplateBean message;

    /**
     * Keeps the passed bean by reference.
     */
    public UpdateAppointYuYueXiangMuEvent(MyAddProjectTemplateBean message) {
        this.message = message;
    }

    public MyAddProjectTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddProjectTemplateBean message) {
        this.message = message;
    }
}
