package com.zalnerex.binli.utils.wheelview.adapter;

import android.content.Context;

/**
 * Quarter-hour minute wheel for care records: item i (minValue..maxValue) shows i * 15 minutes,
 * so items 0 to 3 read "00", "15", "30", "45" with format "%02d".
 */
public class HouseNumericWheelTakecareRecordAdapter extends NumericWheelAdapter {

    public static final int STEP_MINUTES = 15;

    public HouseNumericWheelTakecareRecordAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, minValue, maxValue, format);
    }

    @Override
    protected int getNumber(int index) {
        return super.getNumber(index) * STEP_MINUTES;
    }
}
