package cn.com.oblenex.venvy.param;

import android.view.View;

/**
 * Toggles the screen lock and keeps the panel up for another 5 s.
 */
class LockClickListener implements View.OnClickListener {

    private final VideoJjMediaContoller mController;

    LockClickListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onClick(View v) {
        mController.lock(!mController.mScreenLocked);
        mController.show(5000);
    }
}
