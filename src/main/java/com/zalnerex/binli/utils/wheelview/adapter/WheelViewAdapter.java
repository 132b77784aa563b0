package com.zalnerex.binli.utils.wheelview.adapter;

/**
 * Items of a WheelView: how many there are, the text drawn for each and the bare value behind it.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /** Text shown on the wheel, label included (e.g. "03 月"). */
    CharSequence getItemText(int index);

    /** Value without label (e.g. "03"); what WheelView.getCurrentItemValue returns. */
    String getItemValue(int index);
}
