/*
 * Wraps a MyAddProjectTemplateBean so it travels as one typed object, set apart from the other
 * holders of the same bean only by its class.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

public class ProjectTemplateYuYueXiangMuEvent {
    private MyAddProjectTemplateBean message;

    /**
     * Null is stored as is.
     */
    public ProjectTemplateYuYueXiangMuEvent(MyAddProjectTemplateBean messageE) {
        this.message = messageE;
    }

    public MyAddProjectTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddProjectTemplateBean message) {
        this.message = message;
    }
}
