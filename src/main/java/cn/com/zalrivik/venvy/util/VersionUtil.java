/*
 * Tells whether the device's Android API level is at least a given level.
 */
package cn.com.zalrivik.venvy.util;

import android.os.Build;

public final class VersionUtil {
    private VersionUtil() {
    }

    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }
}
