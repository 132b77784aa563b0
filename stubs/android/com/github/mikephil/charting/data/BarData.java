/*
 * Stand-in for MPAndroidChart 3 (com.github.mikephil.charting.data.BarData): the bar data sets a
 * BarChart shows, with the width of a bar (in x units) and the grouping of several sets side by
 * side. Written from this app's callers only (WorkTotalMoneyActivity).
 */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {

    private final List<IBarDataSet> dataSets;
    private float barWidth = 0.85f;

    public BarData(IBarDataSet... dataSets) {
        this.dataSets = new ArrayList<>(Arrays.asList(dataSets));
    }

    public BarData(List<IBarDataSet> dataSets) {
        this.dataSets = dataSets != null ? dataSets : new ArrayList<IBarDataSet>();
    }

    public List<IBarDataSet> getDataSets() {
        return dataSets;
    }

    public int getEntryCount() {
        int count = 0;
        for (IBarDataSet set : dataSets) {
            count += set.getEntryCount();
        }
        return count;
    }

    /** Width of each bar in x-axis units (1 is the distance between two whole x values). */
    public void setBarWidth(float width) {
        barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }

    /** Gives every data set this formatter for the texts drawn at its bars. */
    public void setValueFormatter(IValueFormatter formatter) {
        for (IBarDataSet set : dataSets) {
            set.setValueFormatter(formatter);
        }
    }

    /**
     * Puts the i-th bar of every set side by side in group i: group i starts at
     * fromX + i * groupWidth, where groupWidth = sets * (barWidth + barSpace) + groupSpace, and the
     * sets follow each other in it, each bar centred in its barWidth + barSpace slot after half the
     * group space. Moves the entries' x values; needs at least two sets to change anything.
     */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        int setCount = dataSets.size();
        if (setCount <= 1) {
            return;
        }
        int maxEntries = 0;
        for (IBarDataSet set : dataSets) {
            maxEntries = Math.max(maxEntries, set.getEntryCount());
        }
        float groupWidth = getGroupWidth(groupSpace, barSpace);
        for (int i = 0; i < maxEntries; i++) {
            float start = fromX + i * groupWidth + groupSpace / 2f;
            for (int s = 0; s < setCount; s++) {
                IBarDataSet set = dataSets.get(s);
                float center = start + s * (barWidth + barSpace) + barSpace / 2f + barWidth / 2f;
                if (i < set.getEntryCount()) {
                    set.getEntryForIndex(i).setX(center);
                }
            }
        }
    }

    private float getGroupWidth(float groupSpace, float barSpace) {
        return dataSets.size() * (barWidth + barSpace) + groupSpace;
    }

    public float getXMin() {
        float min = Float.MAX_VALUE;
        for (IBarDataSet set : dataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getXMin());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getXMax() {
        float max = -Float.MAX_VALUE;
        for (IBarDataSet set : dataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getXMax());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }

    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (IBarDataSet set : dataSets) {
            if (set.getEntryCount() > 0) {
                min = Math.min(min, set.getYMin());
            }
        }
        return min == Float.MAX_VALUE ? 0f : min;
    }

    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (IBarDataSet set : dataSets) {
            if (set.getEntryCount() > 0) {
                max = Math.max(max, set.getYMax());
            }
        }
        return max == -Float.MAX_VALUE ? 0f : max;
    }
}
