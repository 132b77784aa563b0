package cn.com.oblenex.venvy.param;

import android.view.View;

/**
 * Opens the "more" popup below its button. While a popup is open the controller does not slide
 * out (see hide()).
 */
class MoreClickListener implements View.OnClickListener {

    private final VideoJjMediaContoller mController;

    MoreClickListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onClick(View v) {
        mController.mMorePopupWindow.showAsDropDown(v);
        mController.mPopwindowIsShow = true;
    }
}
