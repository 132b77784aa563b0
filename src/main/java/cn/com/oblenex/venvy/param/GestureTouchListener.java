/*
 * Turns the gesture callbacks into changes on the controller: brightness, volume, a seek plan and
 * play/pause. onGestureBegin stores the starting brightness, volume and position in the
 * controller's fields. The slide callbacks add their percent to those stored values rather than to
 * the current ones. onGestureEnd applies a pending seek plan and schedules message 6 on the
 * controller's handler.
 */
package cn.com.oblenex.venvy.param;

import android.app.Activity;
import android.media.AudioManager;
import android.view.WindowManager;

/**
 * Drives the controller from gestures: left half brightness, right half volume (both relative to
 * the level when the finger went down), horizontal steps move the seek plan, which is applied when
 * the finger goes up. A double tap toggles playback.
 */
class GestureTouchListener implements MediaContollerTouchListener {

    private static final int MSG_HIDE_OPERATION_VOLLUM = 6;
    private static final int DEFAULT_TIME_OUT = 5000;

    private final VideoJjMediaContoller mController;
    private boolean mPlanning;

    GestureTouchListener(VideoJjMediaContoller controller) {
        mController = controller;
    }

    @Override
    public void onGestureBegin() {
        VideoJjMediaContoller c = mController;
        // Drops a message 6 still pending from the previous gesture's end, so it does not fire
        // during this gesture.
        c.mHandler.removeMessages(MSG_HIDE_OPERATION_VOLLUM);
        c.show(DEFAULT_TIME_OUT);
        WindowManager.LayoutParams attributes = ((Activity) c.getContext()).getWindow().getAttributes();
        // A negative value means the window follows the system brightness; start from the middle.
        c.mBrightness = attributes.screenBrightness < 0 ? 0.5f : attributes.screenBrightness;
        if (c.mBrightness < 0.01f) {
            c.mBrightness = 0.01f;
        }
        c.mVolume = c.mAM.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Without a player the plan starts from position 0.
        c.mPlanPos = c.mPlayer != null ? c.mPlayer.getCurrentPosition() : 0;
        // Reset per gesture, so a plan is applied only when this gesture made at least one
        // horizontal step.
        mPlanning = false;
    }

    @Override
    public void onLeftSlide(float percent) {
        VideoJjMediaContoller c = mController;
        // Percent is measured from where the finger went down, so it is added to the value stored
        // at the start. Example: 0.5 + 0.3 = 0.8; 0.5 + 0.7 = 1.2, which is clamped to 1.0.
        float brightness = c.mBrightness + percent;
        if (brightness > 1.0f) {
            brightness = 1.0f;
        } else if (brightness < 0.01f) {
            brightness = 0.01f;
        }
        c.setBrightness(brightness);
        c.setBrightnessScale(brightness);
    }

    @Override
    public void onRightSlide(float percent) {
        VideoJjMediaContoller c = mController;
        // Example: with mMaxVolume 15 and a slide of 0.2 of the screen height, the stored volume
        // goes up by 3; the int cast truncates toward zero.
        c.setVolume(c.mVolume + (int) (percent * c.mMaxVolume));
    }

    @Override
    public void onHorizontalSlide(boolean forward) {
        VideoJjMediaContoller c = mController;
        // Without a player, or with no known duration (0 for a live stream), horizontal steps do
        // nothing and no plan is recorded.
        if (c.mPlayer == null || c.mPlayer.getDuration() <= 0) {
            return;
        }
        mPlanning = true;
        if (forward) {
            c.setForwardPlan();
        } else {
            c.setBackwardPlan();
        }
    }

    @Override
    public void onGestureEnd() {
        VideoJjMediaContoller c = mController;
        if (mPlanning) {
            mPlanning = false;
            // Seeks once, when the finger goes up, instead of on every 20 dp step.
            c.setPlanProgress(c.mPlanPos);
        }
        c.mHandler.removeMessages(MSG_HIDE_OPERATION_VOLLUM);
        // The removal just before this line keeps only one message 6 pending; it fires 500 ms
        // after the finger goes up.
        c.mHandler.sendEmptyMessageDelayed(MSG_HIDE_OPERATION_VOLLUM, 500);
    }

    @Override
    public void onDoubleTap() {
        VideoJjMediaContoller c = mController;
        if (c.mPlayer != null) {
            c.doPauseResume();
            c.show(DEFAULT_TIME_OUT);
        }
    }
}
