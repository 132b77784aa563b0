/*
 * Stand-in for MPAndroidChart 3 (com.github.mikephil.charting.components.ComponentBase): what the
 * parts of a chart (axes, legend, description) share: whether they are drawn, and their text size
 * and colour. Written from this app's callers only.
 */
package com.github.mikephil.charting.components;

import android.graphics.Color;

public abstract class ComponentBase {

    protected boolean enabled = true;
    protected float textSize = 10f;
    protected int textColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** In dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getTextColor() {
        return textColor;
    }
}
