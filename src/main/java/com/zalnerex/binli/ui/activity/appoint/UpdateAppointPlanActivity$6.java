package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

/**
 * Cancel button of the picker. It closes the dialog and discards the wheel selection.
 */
class UpdateAppointPlanActivity$6 implements View.OnClickListener {
    final UpdateAppointPlanActivity this$0;

    UpdateAppointPlanActivity$6(UpdateAppointPlanActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        this.this$0.mLeiXingDialog.dismiss();
    }
}
