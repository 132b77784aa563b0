/*
 * Click handler for one grid cell that passes the cell's shop, employee and customer ids to the
 * activity's clickTemplate, reading them from the bean at click time.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;

class MyAppointActivity$20 implements View.OnClickListener {
    final MyAppointActivity activity;
    final MyAppointBean appointBean;

    MyAppointActivity$20(MyAppointActivity activity, MyAppointBean myAppointBean) {
        this.activity = activity;
        this.appointBean = myAppointBean;
    }

    @Override
    public void onClick(View v) {
        this.activity.clickTemplate(this.appointBean.shopId, this.appointBean.employeeId, this.appointBean.customerId);
    }
}
