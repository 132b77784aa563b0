package cn.com.zalrivik.venvy.view;

import android.view.ContextThemeWrapper;
import android.view.animation.ScaleAnimation;

/** An image zooms in from a point (its centre), 0 to full size. */
public class CircleZoomAnimation extends ScaleAnimation {
    public CircleZoomAnimation(ContextThemeWrapper context, float centerX, float centerY) {
        super(0f, 1f, 0f, 1f, centerX, centerY);
        setDuration(500);
    }
}
