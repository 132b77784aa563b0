package cn.com.oblenex.venvy.param;

import android.view.View;

/**
 * Opens the quality popup below the quality label, once the player has reported its qualities.
 */
class QualityClickListener implements View.OnClickListener {

    private final VideoJjMediaContoller mController;

    QualityClickListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onClick(View v) {
        if (mController.mAdapter == null || mController.mAdapter.getCount() == 0) {
            return;
        }
        mController.mMassPopupWindow.showAsDropDown(v);
        mController.mPopwindowIsShow = true;
    }
}
