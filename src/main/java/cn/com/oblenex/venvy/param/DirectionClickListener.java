package cn.com.oblenex.venvy.param;

import android.app.Activity;
import android.view.View;

/**
 * The direction button turns the screen between landscape and portrait.
 */
class DirectionClickListener implements View.OnClickListener {

    private final VideoJjMediaContoller mController;

    DirectionClickListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onClick(View v) {
        VideoJjMediaContoller.setScreenlandscape((Activity) mController.getContext());
    }
}
