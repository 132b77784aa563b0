/*
 * Holds a single MyAddProjectTemplateBean in a class of its own, so its receivers can pick it out
 * by type.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

public class ProjectTemplateZengSongXiangMuEvent {
    private MyAddProjectTemplateBean message;
    /**
     * Keeps the caller's bean, not a copy.
     */
    public ProjectTemplateZengSongXiangMuEvent(MyAddProjectTemplateBean messageE){
        this.   message=messageE;
    }

    public MyAddProjectTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddProjectTemplateBean message) {
        this.message = message;
    }
}
