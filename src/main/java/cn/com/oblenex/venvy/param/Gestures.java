package cn.com.oblenex.venvy.param;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.com.oblenex.venvy.util.DisplayUtil;

/**
 * Turns touches on the controller into gestures: a vertical slide on the left half (brightness),
 * on the right half (volume), a horizontal slide (seek plan, one step per 20 dp), and a double tap.
 * The kind of slide is fixed by the first scroll movement. Taps are not consumed, so the controller
 * can toggle its panel on them.
 */
public class Gestures {

    private static final int MODE_NONE = 0;
    private static final int MODE_LEFT = 1;
    private static final int MODE_RIGHT = 2;
    private static final int MODE_HORIZONTAL = 3;

    private final Activity mActivity;
    private final GestureDetector mDetector;
    private final int mStepPx;
    private MediaContollerTouchListener mListener;
    private boolean mEnabled;
    private int mMode = MODE_NONE;
    private float mHorizontalRest;

    public Gestures(Activity activity) {
        mActivity = activity;
        mStepPx = DisplayUtil.dip2px(activity, 20);
        mDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                mMode = MODE_NONE;
                mHorizontalRest = 0;
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                mListener.onDoubleTap();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (e1 == null) {
                    return false;
                }
                int width = mActivity.getResources().getDisplayMetrics().widthPixels;
                int height = mActivity.getResources().getDisplayMetrics().heightPixels;
                if (mMode == MODE_NONE) {
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        mMode = MODE_HORIZONTAL;
                    } else {
                        mMode = e1.getX() < width / 2f ? MODE_LEFT : MODE_RIGHT;
                    }
                    mListener.onGestureBegin();
                }
                if (mMode == MODE_HORIZONTAL) {
                    // distanceX is the movement since the last call, positive when moving left.
                    mHorizontalRest -= distanceX;
                    while (Math.abs(mHorizontalRest) >= mStepPx) {
                        boolean forward = mHorizontalRest > 0;
                        mListener.onHorizontalSlide(forward);
                        mHorizontalRest += forward ? -mStepPx : mStepPx;
                    }
                } else {
                    float percent = (e1.getY() - e2.getY()) / height;
                    if (mMode == MODE_LEFT) {
                        mListener.onLeftSlide(percent);
                    } else {
                        mListener.onRightSlide(percent);
                    }
                }
                return true;
            }
        });
    }

    /**
     * With enabled false (or no listener) every touch passes through unconsumed.
     */
    public void setTouchListener(MediaContollerTouchListener listener, boolean enabled) {
        mListener = listener;
        mEnabled = enabled;
        if (!enabled) {
            mMode = MODE_NONE;
        }
    }

    /**
     * Returns true when the event belongs to a gesture (a scroll, or a double tap).
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (!mEnabled || mListener == null) {
            return false;
        }
        boolean consumed = mDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && mMode != MODE_NONE) {
            mMode = MODE_NONE;
            mListener.onGestureEnd();
            return true;
        }
        return consumed || mMode != MODE_NONE;
    }
}
