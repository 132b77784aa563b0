package cn.com.oblenex.venvy.param;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

/**
 * The back button sends a Back key press to the player's screen, so the screen's own key handling
 * (e.g. a result set in onKeyDown) runs as for the system Back key.
 */
class BackClickListener implements View.OnClickListener {

    private final VideoJjMediaContoller mController;

    BackClickListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onClick(View v) {
        Activity activity = (Activity) mController.getContext();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
