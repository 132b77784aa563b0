/*
 * Click handler that dismisses the activity's mExcelTitleDialog when one exists; while it is null,
 * the click has no effect.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

class MyAppointActivity$26 implements View.OnClickListener {
    final MyAppointActivity activity;

    MyAppointActivity$26(MyAppointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.mExcelTitleDialog != null) {
            this.activity.mExcelTitleDialog.dismiss();
        }
    }
}
