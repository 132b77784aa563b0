/*
 * Click listener bound to one DataInfoBean: it closes mClickBeautDialog if present, then opens
 * SelectVacationActivity for that record's employee.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.content.Intent;
import android.view.View;

import com.zalnerex.binli.bean.appoint.DataInfoBean;

    class MyAppointActivity$11 implements View.OnClickListener {
        final MyAppointActivity activity;
        final DataInfoBean dataInfo;

        MyAppointActivity$11(MyAppointActivity activity, DataInfoBean dataInfo) {
            this.activity = activity;
            this.dataInfo = dataInfo;
        }

        @Override
        public void onClick(View view) {
            if(this.activity.mClickBeautDialog != null) {
                this.activity.mClickBeautDialog.dismiss();
            }

            Intent intent = new Intent(this.activity, SelectVacationActivity.class);
            // The employee is passed as the extras "employee_id" and "employee_name", and
            // SelectVacationActivity must read them under the same keys.
            intent.putExtra("employee_id", this.dataInfo.beautId);
            intent.putExtra("employee_name", this.dataInfo.beautName);
            this.activity.startActivity(intent);
        }
    }
