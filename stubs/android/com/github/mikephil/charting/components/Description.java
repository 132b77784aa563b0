/*
 * Stand-in for MPAndroidChart 3 (com.github.mikephil.charting.components.Description): the small
 * text a chart draws in its bottom right corner unless disabled. Written from this app's callers
 * only.
 */
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {

    private String text = "Description Label";

    public Description() {
        textSize = 8f;
    }

    public String getText() {
        return text;
    }
}
