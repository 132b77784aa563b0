/*
 * Click listener holding one MyAppointBean: it closes mNoVacationDialog if it exists, then passes
 * the bean's vacationId to the activity's clickNoVacation.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;

    class MyAppointActivity$14 implements View.OnClickListener {
        final MyAppointActivity activity;
        final MyAppointBean appointBean;

        MyAppointActivity$14(MyAppointActivity activity, MyAppointBean appointBean) {
            this.activity = activity;
            this.appointBean = appointBean;
        }

        @Override
        public void onClick(View view) {
            if(this.activity.mNoVacationDialog != null) {
                this.activity.mNoVacationDialog.dismiss();
            }

            // vacationId is read when the click happens, not when the listener is built, so a
            // later change to the bean's field is what gets passed.
            this.activity.clickNoVacation(this.appointBean.vacationId);
        }
    }
