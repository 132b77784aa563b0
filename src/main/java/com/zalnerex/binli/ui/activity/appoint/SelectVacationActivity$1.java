/*
 * Click listener that forwards every click on its view to the activity's clickBaocun, which checks
 * both chosen times and posts them.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

class SelectVacationActivity$1 implements View.OnClickListener {
    final SelectVacationActivity activity;
    
    SelectVacationActivity$1(final SelectVacationActivity activity) {
        super();
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        this.activity.clickBaocun();
    }
}
