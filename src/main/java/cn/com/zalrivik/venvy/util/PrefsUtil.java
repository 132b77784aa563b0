/*
 * Wraps one private SharedPreferences file. Every value it keeps is read and written here. Writes
 * use apply, so the change is seen in memory at once and written to disk later. Single-key and
 * two-key longs have different defaults, so callers must read with the same form they wrote with.
 */
package cn.com.zalrivik.venvy.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The overlay's own preferences: client id, server time, vote times, chosen options and likes. */
public final class PrefsUtil {
    private static final String FILE = "venvy_iva_sdk";

    private PrefsUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** null when nothing is stored. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /** -1 when nothing is stored. */
    public static long getLong(Context context, String key) {
        // The default of -1 tells a missing value apart from a stored 0. The two-key form returns
        // 0 instead.
        return prefs(context).getLong(key, -1L);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void save(Context context, String key, long value) {
        putLong(context, key, value);
    }

    /** A long under a pair of keys; 0 when nothing is stored. */
    public static long getLong(Context context, String a, String b) {
        // The keys are joined with an underscore, so ("a_b", "c") and ("a", "b_c") share the entry
        // a_b_c.
        return prefs(context).getLong(a + "_" + b, 0L);
    }

    public static void putLong(Context context, String a, String b, long value) {
        prefs(context).edit().putLong(a + "_" + b, value).apply();
    }

    public static boolean isLiked(Context context, String tagId, String settingsTagId) {
        // These methods can only set a like to true; none of them clears it.
        return prefs(context).getBoolean("like_" + tagId + "_" + settingsTagId, false);
    }

    public static void setLiked(Context context, String tagId, String settingsTagId) {
        prefs(context).edit().putBoolean("like_" + tagId + "_" + settingsTagId, true).apply();
    }
}
