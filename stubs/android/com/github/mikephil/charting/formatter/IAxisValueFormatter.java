/*
 * Stand-in for MPAndroidChart 3 (com.github.mikephil.charting.formatter.IAxisValueFormatter):
 * turns an axis value into the label drawn at it. Written from this app's callers only.
 */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
