package com.zalnerex.binli.utils;

import android.util.Log;

/**
 * Info-level debug log under one fixed tag; null messages are printed as "null".
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void info(String msg) {
        if (Logger.DEBUG) {
            Log.i(TAG, String.valueOf(msg));
        }
    }
}
