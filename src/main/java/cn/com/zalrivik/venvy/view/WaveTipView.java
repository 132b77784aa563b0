/*
 * Tip whose icon fades down and back up again and again, which looks like waves going out.
 */
package cn.com.zalrivik.venvy.view;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AlphaAnimation;

/** Tip style "iva-tip-wave": the icon sends out waves (fades 1 to 0.4). */
public final class WaveTipView extends TipView {
    public WaveTipView(Context context, int ivaType) {
        super(context, ivaType);
    }

    @Override
    void startPulse() {
        // Alpha moves between fully opaque and 0.4 over 800 ms each way, reversing on every repeat
        // until hide clears it.
        AlphaAnimation animation = new AlphaAnimation(1f, 0.4f);
        animation.setDuration(800);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        icon.startAnimation(animation);
    }
}
