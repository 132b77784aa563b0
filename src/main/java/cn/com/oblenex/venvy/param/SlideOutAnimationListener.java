package cn.com.oblenex.venvy.param;

import android.view.View;
import android.view.animation.Animation;

/**
 * End of the bottom bar's slide-out, i.e. of hide(): the panel goes away unless show() was called
 * meanwhile.
 */
class SlideOutAnimationListener implements Animation.AnimationListener {

    private final VideoJjMediaContoller mController;

    SlideOutAnimationListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!mController.mShowing) {
            mController.mMediaController.setVisibility(View.GONE);
            mController.showButtons(false);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
