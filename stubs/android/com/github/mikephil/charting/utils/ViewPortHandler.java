/*
 * Stand-in for MPAndroidChart 3 (com.github.mikephil.charting.utils.ViewPortHandler): a chart's
 * plot area (content rect) and its zoom and pan, kept as a Matrix (scale x/y, translation x/y).
 * Zoom never goes below the minimum scales, and the translation keeps the zoomed plot covering
 * the whole content rect. Written from this app's callers only.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

public class ViewPortHandler {

    private final Matrix matrixTouch = new Matrix();
    private final RectF contentRect = new RectF();
    private final float[] values = new float[9];
    private float chartWidth;
    private float chartHeight;
    private float minScaleX = 1f;
    private float minScaleY = 1f;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float transX;
    private float transY;

    /** Called by the chart when its size changes. */
    public void setChartDimens(float width, float height) {
        chartWidth = width;
        chartHeight = height;
    }

    /** Sets the content rect to the chart's area less the given offsets, then re-limits the pan. */
    public void restrainViewPort(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        contentRect.set(offsetLeft, offsetTop, Math.max(offsetLeft, chartWidth - offsetRight),
                Math.max(offsetTop, chartHeight - offsetBottom));
        limit(matrixTouch);
    }

    public RectF getContentRect() {
        return contentRect;
    }

    public float contentWidth() {
        return contentRect.width();
    }

    public float contentHeight() {
        return contentRect.height();
    }

    /**
     * Takes newMatrix as the zoom and pan, limited to the minimum scales and the content rect, and
     * redraws the chart if asked. Returns the matrix now in force.
     */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        matrixTouch.set(newMatrix);
        limit(matrixTouch);
        if (invalidate && chart != null) {
            chart.invalidate();
        }
        newMatrix.set(matrixTouch);
        return matrixTouch;
    }

    private void limit(Matrix matrix) {
        matrix.getValues(values);
        scaleX = Math.max(minScaleX, values[Matrix.MSCALE_X]);
        scaleY = Math.max(minScaleY, values[Matrix.MSCALE_Y]);
        float maxPanX = contentRect.width() * (scaleX - 1f);
        float maxPanY = contentRect.height() * (scaleY - 1f);
        transX = Math.min(0f, Math.max(values[Matrix.MTRANS_X], -maxPanX));
        transY = Math.max(0f, Math.min(values[Matrix.MTRANS_Y], maxPanY));
        values[Matrix.MSCALE_X] = scaleX;
        values[Matrix.MSCALE_Y] = scaleY;
        values[Matrix.MTRANS_X] = transX;
        values[Matrix.MTRANS_Y] = transY;
        matrix.setValues(values);
    }

    public void setMinimumScaleX(float scale) {
        minScaleX = Math.max(1f, scale);
        limit(matrixTouch);
    }

    public void setMinimumScaleY(float scale) {
        minScaleY = Math.max(1f, scale);
        limit(matrixTouch);
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /** Horizontal pan in pixels: 0 at the left end, negative once panned to the right. */
    public float getTransX() {
        return transX;
    }

    /** Vertical pan in pixels: 0 at the bottom end, positive once panned up. */
    public float getTransY() {
        return transY;
    }

    /** Pans to the given horizontal translation (limited like any other). */
    public void setTransX(float x) {
        matrixTouch.getValues(values);
        values[Matrix.MTRANS_X] = x;
        matrixTouch.setValues(values);
        limit(matrixTouch);
    }
}
