/*
 * Rocks the tip icon in its plane between -30 and 30 degrees without end, started by TipTagView
 * once its layout is finished.
 */
package cn.com.zalrivik.venvy.iva;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;

/** Tag style "iva-tip-swing": the icon swings (rotation -30 to 30 degrees) back and forth. */
public final class SwingTagView extends TipTagView {
    public SwingTagView(Context context, int ivaType) {
        super(context, ivaType);
    }

    @Override
    void animateIcon() {
        // Keyframes -30, 30, -30 make each 1500 ms run end where it began, so repeats join without
        // a jump.
        ObjectAnimator animator = ObjectAnimator.ofFloat(iconView, "rotation", new float[]{-30f, 30f, -30f});
        animator.setDuration(1500);
        animator.setStartDelay(1500);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }
}
