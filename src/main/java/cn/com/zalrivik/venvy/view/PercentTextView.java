/*
 * Shows a vote share as text that counts up from "0%" to the rounded share over 500 ms. setPercent
 * stores the share, prepare builds the animator from it, and start runs it, preparing first when
 * prepare was never called.
 */
package cn.com.zalrivik.venvy.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.widget.TextView;

/** A share of the votes as "n%", counting up from 0 when started. */
final class PercentTextView extends TextView {
    private float percent;
    private ValueAnimator animator;

    PercentTextView(Context context) {
        super(context);
    }

    /** 0..100. */
    void setPercent(float percent) {
        this.percent = percent;
    }

    void prepare() {
        setText("0%");
        // The end value is captured here, so setPercent must come before prepare; a later
        // setPercent does not change an animator already built.
        animator = ValueAnimator.ofFloat(0f, percent);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setText(Math.round((Float) a.getAnimatedValue()) + "%");
            }
        });
    }

    void start() {
        if (animator == null) {
            prepare();
        }
        animator.start();
        // Each animation frame rounds the current value, so 37.6 counts up and ends at "38%".
        setText(Math.round(percent) + "%");
    }
}
