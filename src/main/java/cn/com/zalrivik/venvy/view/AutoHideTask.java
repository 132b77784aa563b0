/*
 * A Runnable that hides the like view's +1 text but keeps its layout space.
 */
package cn.com.zalrivik.venvy.view;

import android.view.View;

/** Hides the "+1" after the like animation. */
final class AutoHideTask implements Runnable {
    final LikeAdView owner;

    AutoHideTask(LikeAdView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.likeOneText.setVisibility(View.INVISIBLE);
    }
}
