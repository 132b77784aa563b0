/*
 * Wraps a MyAddProjectTemplateBean in its own class, so code can tell this message apart from the
 * other project template holders by type.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

public class ProjectTemplateFuWuXiangMuEvent {
    private MyAddProjectTemplateBean message;
    /**
     * Stores the bean as passed.
     */
    public ProjectTemplateFuWuXiangMuEvent(MyAddProjectTemplateBean messageE){
      this.   message=messageE;
    }

    public MyAddProjectTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddProjectTemplateBean message) {
        this.message = message;
    }
}
