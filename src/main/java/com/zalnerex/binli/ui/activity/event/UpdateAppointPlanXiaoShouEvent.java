/*
 * Wraps one MyAddProjectTemplateBean in its own class, so this message can be told apart from the
 * other holders of the same bean.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

//更新指定项目
public class UpdateAppointPlanXiaoShouEvent {
    private MyAddProjectTemplateBean message;

    /**
     * Stores the bean as given, null included.
     */
    public UpdateAppointPlanXiaoShouEvent(MyAddProjectTemplateBean message) {
        this.message = message;
    }

    public MyAddProjectTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddProjectTemplateBean message) {
        this.message = message;
    }
}
