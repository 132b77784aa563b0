/*
 * Click handler that cancels mAddUpdateAppointDialog if the activity has created one; while it is
 * null, the click does nothing.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

class MyAppointActivity$22 implements View.OnClickListener {
    final MyAppointActivity activity;

    MyAppointActivity$22(MyAppointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.mAddUpdateAppointDialog != null) {
            this.activity.mAddUpdateAppointDialog.cancel();
        }
    }
}
