package com.zalnerex.binli.utils.wheelview.adapter;

import android.content.Context;

/**
 * Half-hour minute wheel: item i (minValue..maxValue) shows i * 30 minutes, so items 0 and 1 read
 * "00" and "30" with format "%02d".
 */
public class HouseNumericWheelAdapter extends NumericWheelAdapter {

    public static final int STEP_MINUTES = 30;

    public HouseNumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context, minValue, maxValue, format);
    }

    @Override
    protected int getNumber(int index) {
        return super.getNumber(index) * STEP_MINUTES;
    }
}
