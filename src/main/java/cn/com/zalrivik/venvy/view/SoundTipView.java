/*
 * Tip whose icon pulses by growing to 1.2 times its size and shrinking back, over and over, until
 * hide clears it.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/** Tip style "iva-tip-sound": the icon pulses (scale 1 to 1.2) like a speaker. */
public final class SoundTipView extends TipView {
    public SoundTipView(Context context, int ivaType) {
        super(context, ivaType);
    }

    @Override
    void startPulse() {
        // Both pivots are 0.5 relative to the icon itself, so it grows about its centre, not its
        // top-left corner.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.2f, 1f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        icon.startAnimation(animation);
    }
}
