/*
 * Click handler that dismisses mAddUpdateAppointDialog when present and then passes the whole cell
 * bean to servicePlan. The dialog closes first, and servicePlan runs even when no dialog exists.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;

class MyAppointActivity$23 implements View.OnClickListener {
    final MyAppointActivity activity;
    final MyAppointBean appointBean;

    MyAppointActivity$23(MyAppointActivity activity, MyAppointBean myAppointBean) {
        this.activity = activity;
        this.appointBean = myAppointBean;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.mAddUpdateAppointDialog != null) {
            this.activity.mAddUpdateAppointDialog.dismiss();
        }
        this.activity.servicePlan(this.appointBean);
    }
}
