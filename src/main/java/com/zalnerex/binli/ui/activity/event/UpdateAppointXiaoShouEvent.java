/*
 * Wraps one MyAddProjectTemplateBean in a distinct class, so a receiver can pick this message out
 * by its type.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

public class UpdateAppointXiaoShouEvent {
    private MyAddProjectTemplateBean message;

    /**
     * Stores the bean as passed, without any null check.
     */
    public UpdateAppointXiaoShouEvent(MyAddProjectTemplateBean message) {
        this.message = message;
    }

    public MyAddProjectTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddProjectTemplateBean message) {
        this.message = message;
    }
}
