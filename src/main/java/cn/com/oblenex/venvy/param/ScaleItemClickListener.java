package cn.com.oblenex.venvy.param;

import android.view.View;
import android.widget.AdapterView;

/**
 * Scale rows: 0 default (the video's own aspect ratio), 1 16:9, 2 4:3. The choice becomes the
 * label and the player relays out its picture.
 */
class ScaleItemClickListener implements AdapterView.OnItemClickListener {

    private final VideoJjMediaContoller mController;

    ScaleItemClickListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoJjMediaContoller c = mController;
        c.mScaleView.setText(c.mScaleAdapter.getItem(position));
        if (c.mPlayer != null) {
            c.mPlayer.setVideoLayout(position);
        }
        c.mScalePopupWindow.dismiss();
    }
}
