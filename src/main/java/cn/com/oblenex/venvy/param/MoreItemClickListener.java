/*
 * Handles a tap on a row of the "more" popup. It either shows a one-second info message or records
 * the gesture choice and posts a handler message that applies it, then closes the popup.
 */
package cn.com.oblenex.venvy.param;

import android.view.View;
import android.widget.AdapterView;

import cn.com.oblenex.venvy.util.ResourceUtil;

/**
 * Rows of the "more" popup, in the order findViewItems adds them: 0 shows whether gestures are
 * on, 1 turns gestures on, 2 turns them off.
 */
class MoreItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * These codes must match MessageHandler's constants of the same names, which turn gestures off
     * (15) and back on (16).
     */
    private static final int MSG_SET_MORE_DISABLE = 15;
    private static final int MSG_SET_MORE_DISABLE_OPEN = 16;

    private final VideoJjMediaContoller mController;
    /**
     * Only this listener changes the flag, which starts true; row 0 reports from it rather than
     * from Gestures.
     */
    private boolean mGesturesOn = true;

    MoreItemClickListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VideoJjMediaContoller c = mController;
        switch (position) {
            case 0:
                c.setOperationInfo(c.getContext().getString(ResourceUtil.getStringId(c.getContext(),
                        mGesturesOn ? "sdk_video_open_gesture_string" : "sdk_video_close_gesture_string")), 1000);
                break;
            case 1:
                mGesturesOn = true;
                c.mHandler.sendEmptyMessage(MSG_SET_MORE_DISABLE_OPEN);
                break;
            case 2:
                mGesturesOn = false;
                c.mHandler.sendEmptyMessage(MSG_SET_MORE_DISABLE);
                break;
            default:
                break;
        }
        // Each row, and any other position, closes the popup.
        c.mMorePopupWindow.dismiss();
    }
}
