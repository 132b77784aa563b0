/*
 * Stand-in for MPAndroidChart 3 (com.github.mikephil.charting.components.AxisBase): what the x and
 * y axes share: axis line, grid lines, the labels' formatter and step (granularity), and a fixed
 * minimum/maximum instead of the data's range. Written from this app's callers only.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;

public abstract class AxisBase extends ComponentBase {

    protected boolean drawAxisLine = true;
    protected boolean drawGridLines = true;
    protected int gridColor = Color.GRAY;
    protected int axisLineColor = Color.GRAY;
    protected IAxisValueFormatter valueFormatter;
    protected float granularity = 1f;
    protected boolean granularityEnabled;
    protected boolean centerAxisLabels;
    protected boolean customAxisMin;
    protected boolean customAxisMax;
    protected float axisMinimum;
    protected float axisMaximum;

    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.#");

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** The label for a value: the formatter's text, or the value with at most one decimal. */
    public String getFormattedLabel(float value) {
        if (valueFormatter != null) {
            return valueFormatter.getFormattedValue(value, this);
        }
        return defaultFormat.format(value);
    }

    /** Smallest step between two labels; setting it turns the limit on. */
    public void setGranularity(float granularity) {
        this.granularity = granularity;
        granularityEnabled = true;
    }

    public float getGranularity() {
        return granularity;
    }

    public boolean isGranularityEnabled() {
        return granularityEnabled;
    }

    /** Draws each label half a step later, between two steps instead of at them. */
    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    public void setAxisMinimum(float min) {
        customAxisMin = true;
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        customAxisMax = true;
        axisMaximum = max;
    }

    /** Back to the data's own minimum. */
    public void resetAxisMinimum() {
        customAxisMin = false;
    }

    /** Back to the data's own maximum. */
    public void resetAxisMaximum() {
        customAxisMax = false;
    }

    public boolean isAxisMinCustom() {
        return customAxisMin;
    }

    public boolean isAxisMaxCustom() {
        return customAxisMax;
    }

    public float getAxisMinimum() {
        return axisMinimum;
    }

    public float getAxisMaximum() {
        return axisMaximum;
    }

    public int getGridColor() {
        return gridColor;
    }

    public int getAxisLineColor() {
        return axisLineColor;
    }
}
