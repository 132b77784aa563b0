/*
 * Stand-in for MPAndroidChart 3 (com.github.mikephil.charting.data.BarEntry): one bar, at x with
 * height y. Written from this app's callers only.
 */
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    public BarEntry(float x, float y) {
        super(x, y);
    }
}
