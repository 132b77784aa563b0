/*
 * Turns the tip icon a full circle about its vertical axis, repeating without end, once TipTagView
 * reports the layout finished.
 */
package cn.com.zalrivik.venvy.iva;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;

/** Tag style "iva-tip-rollover": the icon turns over (rotationY) every 3 s. */
public final class RolloverTagView extends TipTagView {
    public RolloverTagView(Context context, int ivaType) {
        super(context, ivaType);
    }

    @Override
    void animateIcon() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "rotationY", new float[]{0f, 360f});
        animator.setDuration(1500);
        // The icon sits still for 1500 ms before the first turn starts.
        animator.setStartDelay(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
