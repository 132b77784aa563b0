/*
 * Click handler that passes the customer id of one grid cell to the activity's clickAllMoney,
 * reading it from the bean at the moment of the click.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;

class MyAppointActivity$24 implements View.OnClickListener {
    final MyAppointActivity activity;
    final MyAppointBean appointBean;

    MyAppointActivity$24(MyAppointActivity activity, MyAppointBean myAppointBean) {
        this.activity = activity;
        this.appointBean = myAppointBean;
    }

    @Override
    public void onClick(View v) {
        this.activity.clickAllMoney(this.appointBean.customerId);
    }
}
