/*
 * Holds one MyAddProjectTemplateBean in its own class; the class, not the bean, marks which
 * project template message this is.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

public class ProjectTemplateXiaoShowXiangMuEvent {
    private MyAddProjectTemplateBean message;

    /**
     * No copy or null check is made.
     */
    public ProjectTemplateXiaoShowXiangMuEvent(MyAddProjectTemplateBean messageE){
        this.   message=messageE;
    }

    public MyAddProjectTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddProjectTemplateBean message) {
        this.message = message;
    }
}
