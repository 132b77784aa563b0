/*
 * Stand-in for MPAndroidChart 3 (com.github.mikephil.charting.animation.Easing): the easing curves
 * a chart's animateX/animateY can run with. Written from this app's callers only.
 */
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /** Progress grows evenly with time. */
        Linear;

        /** Maps the elapsed fraction of the animation (0..1) to its progress (0..1). */
        public float getInterpolation(float input) {
            return input;
        }
    }
}
