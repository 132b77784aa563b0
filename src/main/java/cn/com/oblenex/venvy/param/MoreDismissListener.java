package cn.com.oblenex.venvy.param;

import android.widget.PopupWindow;

/**
 * Popup closed: the panel may slide out again, after the usual 5 s.
 */
class MoreDismissListener implements PopupWindow.OnDismissListener {

    private final VideoJjMediaContoller mController;

    MoreDismissListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onDismiss() {
        mController.mPopwindowIsShow = false;
        mController.show(5000);
    }
}
