/*
 * Static helpers that pass a pivot coordinate straight to the view's own pivot setters; no
 * instances.
 */
package cn.com.zalrivik.venvy.anim.view;

import android.view.View;

public final class ViewPivotUtils {
    private ViewPivotUtils() {
    }

    public static void setPivotX(View view, float x) {
        view.setPivotX(x);
    }

    public static void setPivotY(View view, float y) {
        view.setPivotY(y);
    }
}
