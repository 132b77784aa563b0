package com.zalnerex.binli.utils;

import android.content.Context;

/**
 * dp to pixel conversion with the display density of the given context.
 */
public class DpPxUtil {

    private DpPxUtil() {
    }

    public static int dp2px(int dp, Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
