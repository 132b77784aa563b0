/*
 * Stand-in for MPAndroidChart 3 (com.github.mikephil.charting.interfaces.datasets.IBarDataSet): what
 * a BarData and a BarChart read from a set of bars. Written from this app's callers only
 * (BarDataSet is the one implementation).
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;

public interface IBarDataSet {

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    String getLabel();

    /** The colour of the bar at the given index; the colours repeat when there are fewer. */
    int getColor(int index);

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    boolean isDrawValuesEnabled();

    float getValueTextSize();

    IValueFormatter getValueFormatter();

    void setValueFormatter(IValueFormatter formatter);

    boolean isHighlightEnabled();

    /** Legend form size in dp, NaN for the legend's own size. */
    float getFormSize();

    /** Legend line form width in dp, NaN for the legend's own width. */
    float getFormLineWidth();
}
