package cn.com.zalrivik.venvy.iva;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;

/** Tag style "iva-tip-blade": the icon spins like a blade (rotation 0 to 360) every 3 s. */
public final class BladeTagView extends TipTagView {
    public BladeTagView(Context context, int ivaType) {
        super(context, ivaType);
    }

    @Override
    void animateIcon() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "rotation", new float[]{0f, 360f});
        animator.setDuration(1500);
        animator.setStartDelay(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
