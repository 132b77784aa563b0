/*
 * Holds a single MyAddProjectTemplateBean as a typed message; its class, not its contents, tells
 * receivers which message this is.
 */
package com.zalnerex.binli.ui.activity.event;

import com.zalnerex.binli.bean.customer.MyAddProjectTemplateBean;

//更新指定项目
public class UpdateAppointPlanYuYueEvent {
    private MyAddProjectTemplateBean message;

    /**
     * The caller's bean is shared, not copied.
     */
    public UpdateAppointPlanYuYueEvent(MyAddProjectTemplateBean message) {
        this.message = message;
    }

    public MyAddProjectTemplateBean getMessage() {
        return message;
    }

    public void setMessage(MyAddProjectTemplateBean message) {
        this.message = message;
    }
}
