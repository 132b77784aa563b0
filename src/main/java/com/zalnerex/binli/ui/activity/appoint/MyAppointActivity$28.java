/*
 * Click handler that dismisses mAddWaitServiceDialog when present and then passes the whole cell
 * bean to servicePlan; servicePlan runs even when no dialog exists.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;

class MyAppointActivity$28 implements View.OnClickListener {
    final MyAppointActivity activity;
    final MyAppointBean appointBean;

    MyAppointActivity$28(MyAppointActivity activity, MyAppointBean myAppointBean) {
        this.activity = activity;
        this.appointBean = myAppointBean;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.mAddWaitServiceDialog != null) {
            this.activity.mAddWaitServiceDialog.dismiss();
        }
        this.activity.servicePlan(this.appointBean);
    }
}
