/*
 * Click handler that hands the phone of one grid cell to the activity's clickPhone, reading the
 * bean's field at the moment of the click.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;

class MyAppointActivity$27 implements View.OnClickListener {
    final MyAppointActivity activity;
    final MyAppointBean appointBean;

    MyAppointActivity$27(MyAppointActivity activity, MyAppointBean myAppointBean) {
        this.activity = activity;
        this.appointBean = myAppointBean;
    }

    @Override
    public void onClick(View v) {
        this.activity.clickPhone(this.appointBean.phone);
    }
}
