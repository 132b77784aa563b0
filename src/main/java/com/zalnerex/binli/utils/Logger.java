package com.zalnerex.binli.utils;

import android.util.Log;

/**
 * Debug log. Unlike android.util.Log it accepts null tags and messages (callers log nullable
 * server fields directly).
 */
public class Logger {

    /** Set false to silence the app's debug output. */
    public static boolean DEBUG = true;

    private static final String DEFAULT_TAG = "binli";

    private Logger() {
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    private static String tag(String tag) {
        return tag == null || tag.isEmpty() ? DEFAULT_TAG : tag;
    }
}
