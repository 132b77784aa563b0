/*
 * When the watched animation ends, moves the owner CollectCardView's titleText from offset pixels
 * to the right back to zero translation over 500 ms; start and repeat events do nothing.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.animation.Animation;

import android.animation.ObjectAnimator;

final class SlideInFromRightListener implements Animation.AnimationListener {
    final CollectCardView owner;
    private final int offset;


    SlideInFromRightListener(CollectCardView owner, int offset) {
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        ObjectAnimator.ofFloat(this.owner.titleText, "translationX", new float[]{this.offset, 0.0F}).setDuration(
                500L).start();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
