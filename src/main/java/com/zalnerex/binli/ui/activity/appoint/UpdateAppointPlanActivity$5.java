package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import com.zalnerex.binli.view.wheelviewdan.WheelView;

/**
 * Confirm button of the picker. Only non-"time" pickers update the duration, and every confirm
 * closes the dialog.
 */
class UpdateAppointPlanActivity$5 implements View.OnClickListener {
    final UpdateAppointPlanActivity this$0;
    final WheelView val$wheelView;
    final String val$type;

    UpdateAppointPlanActivity$5(UpdateAppointPlanActivity activity, WheelView wheelView, String str) {
        this.this$0 = activity;
        this.val$wheelView = wheelView;
        this.val$type = str;
    }

    @Override
    public void onClick(View view) {
        String selectedItem = this.val$wheelView.getSelectedItem();
        if (!"time".equals(this.val$type)) {
            // The label shows the chosen value even when timeToHouse does not recognise it and
            // leaves the saved duration unchanged.
            this.this$0.timeToHouse(selectedItem);
            this.this$0.update_appoint_plan_tv_select_min.setText(selectedItem);
        }
        this.this$0.mLeiXingDialog.dismiss();
    }
}
