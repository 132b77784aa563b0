/*
 * Wraps a MyAddProjectTemplateBean in a distinct class, so a receiver can choose this message by
 * its type rather than by its contents.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

public class ProjectTemplatePuDianXiangMuEvent {
    private MyAddProjectTemplateBean message;

    /**
     * Keeps the passed bean by reference.
     */
    public ProjectTemplatePuDianXiangMuEvent(MyAddProjectTemplateBean messageE){
        this.   message=messageE;
    }

    public MyAddProjectTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddProjectTemplateBean message) {
        this.message = message;
    }
}
