package cn.com.oblenex.venvy.param;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import cn.com.oblenex.venvy.util.ResourceUtil;

/**
 * The controller's UI-thread timer messages. The codes repeat VideoJjMediaContoller's private
 * MSG_* constants.
 */
class MessageHandler extends Handler {

    private static final int MSG_FADE_OUT = 1;
    private static final int MSG_SHOW_PROGRESS = 2;
    private static final int MSG_HIDE_SYSTEM_UI = 3;
    private static final int MSG_TIME_TICK = 4;
    private static final int MSG_HIDE_OPERATION_INFO = 5;
    private static final int MSG_HIDE_OPERATION_VOLLUM = 6;
    private static final int MSG_SET_MORE_DISABLE = 15;
    private static final int MSG_SET_MORE_DISABLE_OPEN = 16;

    private static final int TIME_TICK_INTERVAL = 1000;

    private final VideoJjMediaContoller mController;

    MessageHandler(VideoJjMediaContoller controller) {
        super(Looper.getMainLooper());
        mController = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        VideoJjMediaContoller c = mController;
        switch (msg.what) {
            case MSG_FADE_OUT:
                c.hide();
                break;
            case MSG_SHOW_PROGRESS:
                long pos = c.setProgress();
                // Reposted while shown and not dragging, aligned to the next whole second of
                // playback so the time label ticks evenly.
                if (!c.mDragging && c.mShowing) {
                    sendMessageDelayed(obtainMessage(MSG_SHOW_PROGRESS), 1000 - (pos % 1000));
                }
                break;
            case MSG_HIDE_SYSTEM_UI:
                c.showSystemUi(false);
                break;
            case MSG_TIME_TICK:
                // Keeps the play/pause icon in step with the player (buffering, completion, other
                // callers) while the panel is up.
                if (c.mPlayer != null) {
                    c.updatePausePlay();
                }
                if (c.mShowing) {
                    sendEmptyMessageDelayed(MSG_TIME_TICK, TIME_TICK_INTERVAL);
                }
                break;
            case MSG_HIDE_OPERATION_INFO:
                c.mPopupInfoView.setVisibility(View.GONE);
                break;
            case MSG_HIDE_OPERATION_VOLLUM:
                c.mOperationVolLum.setVisibility(View.GONE);
                c.mPlanVolLum.setVisibility(View.GONE);
                break;
            case MSG_SET_MORE_DISABLE:
                c.mGestures.setTouchListener(c.mTouchListener, false);
                c.setOperationInfo(c.getContext().getString(
                        ResourceUtil.getStringId(c.getContext(), "sdk_video_close_gesture_string")), 1000);
                break;
            case MSG_SET_MORE_DISABLE_OPEN:
                // A locked screen keeps gestures off; unlocking turns them back on.
                c.mGestures.setTouchListener(c.mTouchListener, !c.mScreenLocked);
                c.setOperationInfo(c.getContext().getString(
                        ResourceUtil.getStringId(c.getContext(), "sdk_video_open_gesture_string")), 1000);
                break;
            default:
                break;
        }
    }
}
