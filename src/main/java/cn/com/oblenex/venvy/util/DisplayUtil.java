package cn.com.oblenex.venvy.util;

import android.content.Context;

public final class DisplayUtil {

    private DisplayUtil() {
    }

    /**
     * Converts density-independent pixels to whole pixels, rounding to nearest.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
