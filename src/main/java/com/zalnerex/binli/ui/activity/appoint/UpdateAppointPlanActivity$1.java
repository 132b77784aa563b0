package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

/**
 * Save button listener, set up in initViews. Every tap sends a new save request.
 */
class UpdateAppointPlanActivity$1 implements View.OnClickListener {
    final UpdateAppointPlanActivity this$0;

    UpdateAppointPlanActivity$1(UpdateAppointPlanActivity activity) {
        this.this$0 = activity;
    }

    @Override
    public void onClick(View v) {
        this.this$0.clickBaoCun();
    }
}
