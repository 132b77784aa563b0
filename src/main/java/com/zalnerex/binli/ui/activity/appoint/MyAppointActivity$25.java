/*
 * Click handler for one grid cell that sends the cell's shop, employee and customer ids to the
 * activity's clickTemplate, reading them from the bean when clicked.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;

class MyAppointActivity$25 implements View.OnClickListener {
    final MyAppointActivity activity;
    final MyAppointBean appointBean;

    MyAppointActivity$25(MyAppointActivity activity, MyAppointBean myAppointBean) {
        this.activity = activity;
        this.appointBean = myAppointBean;
    }

    @Override
    public void onClick(View v) {
        this.activity.clickTemplate(this.appointBean.shopId, this.appointBean.employeeId, this.appointBean.customerId);
    }
}
