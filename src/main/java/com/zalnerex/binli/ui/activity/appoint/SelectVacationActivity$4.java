/*
 * Cancel-button listener for the time picker; it dismisses the shared dialog and leaves the stored
 * start and end times unchanged.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

class SelectVacationActivity$4 implements View.OnClickListener {
    final SelectVacationActivity activity;
    
    SelectVacationActivity$4(final SelectVacationActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.mSelectTimeDialog.cancel();
    }
}
