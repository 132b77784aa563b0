/*
 * Stand-in for MPAndroidChart 3 (com.github.mikephil.charting.components.YAxis): a vertical axis,
 * drawn at the chart's left or right side, with room left above and below the data. Written from
 * this app's callers only.
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    /** Room above the highest value, in percent of the data's range. */
    private final float spacePercentTop = 10f;
    private float spacePercentBottom = 10f;

    public float getSpaceTop() {
        return spacePercentTop;
    }

    /** Room below the lowest value, in percent of the data's range. */
    public void setSpaceBottom(float percent) {
        spacePercentBottom = percent;
    }

    public float getSpaceBottom() {
        return spacePercentBottom;
    }
}
