/*
 * Shows the scale popup anchored below the tapped label, then sets mPopwindowIsShow, the flag that
 * the popup dismiss listeners clear again.
 */
package cn.com.oblenex.venvy.param;

import android.view.View;

/**
 * Opens the scale popup (default, 16:9, 4:3) below the scale label.
 */
class ScaleClickListener implements View.OnClickListener {

    private final VideoJjMediaContoller mController;

    ScaleClickListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onClick(View v) {
        mController.mScalePopupWindow.showAsDropDown(v);
        mController.mPopwindowIsShow = true;
    }
}
