/*
 * Save-button listener for the time picker. It reads the five wheels, formats them as yyyy-MM-dd
 * HH:mm, and stores the text as the start or end time according to the type captured at
 * construction.
 */
package com.zalnerex.binli.ui.activity.appoint;

import android.view.View;

import java.util.Locale;

class SelectVacationActivity$3 implements View.OnClickListener {
    final SelectVacationActivity activity;
    final String val$type;
    
    SelectVacationActivity$3(final SelectVacationActivity activity, final String val$type) {
        super();
        this.activity = activity;
        this.val$type = val$type;
    }
    
    @Override
    public void onClick(final View view) {
        final int mins = this.activity.getSelectMinTime(this.activity.kaiShiMins.getCurrentItem());
        // Wheel items are offsets, so year item 74 prints 2024 and month item 0 prints 01; the day
        // item plus one is used as it is.
        final String result = String.format(Locale.CHINA, "%04d-%02d-%02d %02d:%02d", this.activity.kaiShiYear.getCurrentItem() + 1950, this.activity.kaiShiMonth.getCurrentItem() + 1, this.activity.kaiShiDay.getCurrentItem() + 1, this.activity.kaiShiHour.getCurrentItem(), mins);
        if ("start".equals(this.val$type)) {
            this.activity.mStartTime = result;
            this.activity.mSelect_vacation_tv_start_time.setText(result);
        }
        else if ("end".equals(this.val$type)) {
            this.activity.mEndTime = result;
            this.activity.mSelect_vacation_tv_end_time.setText(result);
        }
        this.activity.mSelectTimeDialog.cancel();
    }
}
