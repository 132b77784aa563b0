/*
 * Click listener for one MyAppointBean: it dismisses mAddNoApponitStartDialog if present and then
 * calls the activity's servicePlan with the whole bean.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;

    class MyAppointActivity$18 implements View.OnClickListener {
        final MyAppointActivity activity;
        final MyAppointBean appointBean;

        MyAppointActivity$18(MyAppointActivity activity, MyAppointBean appointBean) {
            this.activity = activity;
            this.appointBean = appointBean;
        }

        @Override
        public void onClick(View view) {
            if(this.activity.mAddNoApponitStartDialog != null) {
                this.activity.mAddNoApponitStartDialog.dismiss();
            }

            // The dialog is dismissed first, so servicePlan starts with the dialog already closed.
            this.activity.servicePlan(this.appointBean);
        }
    }
