package cn.com.oblenex.venvy.param;

import android.view.View;

/**
 * Play/pause button: toggles playback and keeps the panel up for another 5 s.
 */
class PauseClickListener implements View.OnClickListener {

    private final VideoJjMediaContoller mController;

    PauseClickListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onClick(View v) {
        if (mController.mPlayer == null) {
            return;
        }
        mController.doPauseResume();
        mController.show(5000);
    }
}
