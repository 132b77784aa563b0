/*
 * Stand-in for MPAndroidChart 3 (com.github.mikephil.charting.formatter.IValueFormatter): turns an
 * entry's value into the text drawn at its bar. Written from this app's callers only.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {
    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
