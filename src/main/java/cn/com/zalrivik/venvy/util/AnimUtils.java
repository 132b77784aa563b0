/*
 * Builds the overlay's animations and filters out quick repeat taps. All eight slide factories
 * share one helper: the ones named left start one full view width to the left, the ones named
 * right one width to the right, and each glides into place over 500 ms. The rotation turns a view
 * about its centre, one steady turn per second, with no end. The tap check keeps one timestamp
 * shared by every caller.
 */
package cn.com.zalrivik.venvy.util;

import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;

/** Tag titles slide in from the left or right; spinners turn endlessly; taps closer than 500 ms count as one. */
public final class AnimUtils {
    private static final long FAST_CLICK_MS = 500;
    /**
     * Time of the last accepted tap. It starts at 0, so the first tap after launch is never fast.
     */
    private static long lastClick;

    private AnimUtils() {
    }

    /** True when the previous tap was less than 500 ms ago (this tap is then dropped). */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClick < FAST_CLICK_MS;
        // Only an accepted tap moves the timestamp. Taps every 300 ms after one accepted at 0 are
        // dropped at 300 and accepted at 600, so steady tapping is not held off forever.
        if (!fast) {
            lastClick = now;
        }
        return fast;
    }

    private static Animation slide(float fromX) {
        // fromX is a fraction of the view's own width: -1 starts it fully to its left and 1 fully
        // to its right. Y does not move.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, fromX,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        return animation;
    }

    public static Animation leftAnimation() {
        return slide(-1f);
    }

    public static Animation rightAnimation() {
        return slide(1f);
    }

    public static Animation leftLayoutAnimation() {
        return slide(-1f);
    }

    public static Animation rightLayoutAnimation() {
        return slide(1f);
    }

    public static Animation getAnimLeft() {
        return slide(-1f);
    }

    public static Animation getAnimRight() {
        return slide(1f);
    }

    public static Animation getLeftAnimation() {
        return slide(-1f);
    }

    public static Animation getRightAnimation() {
        return slide(1f);
    }

    public static Animation rotateAnimation() {
        RotateAnimation animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        return animation;
    }

    public static Animation getRotateAnimation() {
        return rotateAnimation();
    }
}
