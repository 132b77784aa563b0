/*
 * Click listener for one MyAppointBean that sends only its customerId to the activity's
 * clickAllMoney. The bean is captured at construction, so each listener serves the record it was
 * built for.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;

    class MyAppointActivity$19 implements View.OnClickListener {
        final MyAppointActivity activity;
        final MyAppointBean appointBean;

        MyAppointActivity$19(MyAppointActivity activity, MyAppointBean appointBean) {
            this.activity = activity;
            this.appointBean = appointBean;
        }

        @Override
        public void onClick(View view) {
            this.activity.clickAllMoney(this.appointBean.customerId);
        }
    }
