/*
 * Listens to the card's 400 ms entrance slide and, when it ends, starts a thread running
 * TickRunnable, whose 600 ms sleep keeps the wait off the UI thread.
 */
package cn.com.zalrivik.venvy.iva;

import android.view.animation.Animation;

final class TickStarterListener implements Animation.AnimationListener {

    final ImageCardView cardView;


    TickStarterListener(ImageCardView view) {

        super();
        cardView = view;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {

        new Thread(new TickRunnable(cardView)).start();
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {

    }

    @Override
    public final void onAnimationStart(Animation animation) {

    }
}
