/*
 * Click listener for one MyAppointBean that hands the bean's phone field to the activity's
 * clickPhone. It holds no state besides the activity and that bean.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import com.zalnerex.binli.bean.appoint.MyAppointBean;

    class MyAppointActivity$16 implements View.OnClickListener {
        final MyAppointActivity activity;
        final MyAppointBean appointBean;

        MyAppointActivity$16(MyAppointActivity activity, MyAppointBean appointBean) {
            this.activity = activity;
            this.appointBean = appointBean;
        }

        @Override
        public void onClick(View view) {
            this.activity.clickPhone(this.appointBean.phone);
        }
    }
