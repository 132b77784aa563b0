package com.zalnerex.binli.utils.wheelview.adapter;

import android.content.Context;

import java.util.Locale;

/**
 * Wheel of the integers minValue..maxValue (both included). Item i is minValue + i, printed with
 * format (e.g. "%02d"), or plainly when format is null.
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context) {
        this(context, 0, 9);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /** The number behind item index; subclasses map indices to other steps. */
    protected int getNumber(int index) {
        return minValue + index;
    }

    @Override
    public String getItemValue(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = getNumber(index);
        return format != null ? String.format(Locale.CHINA, format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        return Math.max(0, maxValue - minValue + 1);
    }
}
