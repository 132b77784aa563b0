package cn.com.zalrivik.venvy.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state: offline hides the overlay, a restricted (metered mobile) network stops the tag poller. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    private static NetworkInfo info(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = info(context);
        return info != null && info.isConnected();
    }

    public static boolean isOffline(Context context) {
        return !isNetworkAvailable(context);
    }

    /** No network at all counts as restricted too. */
    public static boolean isNetworkRestricted(Context context) {
        return !isNetworkAvailable(context);
    }
}
