package com.zalnerex.binli.utils.wheelview.adapter;

import android.content.Context;

/**
 * Base for text wheel adapters: the shown text is the item value followed by an optional label.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected final Context context;
    private String label;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    /** Text appended to every value on the wheel, e.g. " 年". */
    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        String value = getItemValue(index);
        return label == null ? value : value + label;
    }
}
