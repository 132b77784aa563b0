package cn.com.oblenex.venvy.param;

import android.view.View;
import android.widget.AdapterView;

/**
 * A quality row becomes the label. The player reports one entry per rendition it can play (see
 * JjVideoView); choosing the one already playing needs no reload.
 */
class QualityItemClickListener implements AdapterView.OnItemClickListener {

    private final VideoJjMediaContoller mController;

    QualityItemClickListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mController.mQualityView.setText(mController.mAdapter.getItem(position));
        mController.mMassPopupWindow.dismiss();
    }
}
