/*
 * Listener set on ImageCardView's slide animation; all three callbacks do nothing, and the stored
 * card is never read.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.animation.Animation;

final class EmptyAnimationListener implements Animation.AnimationListener {

    final ImageCardView cardView;

    EmptyAnimationListener(ImageCardView view) {
        super();
        cardView = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
