/*
 * Sorts the active network into one of four constants using ConnectivityManager. It returns
 * NETTYPE_NONE when the service is unavailable or nothing is connected.
 */
package com.zalnerex.binli.utils.Net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Current network type.
 */
public class NetWorkUtils {

    public static final int NETTYPE_NONE = 0;
    public static final int NETTYPE_WIFI = 1;
    public static final int NETTYPE_MOBILE = 2;
    public static final int NETTYPE_OTHER = 3;

    private NetWorkUtils() {
    }

    /**
     * 0 when there is no connected network, 1 for Wi-Fi, 2 for mobile data, 3 for any other
     * connected network (ethernet, VPN, ...).
     */
    @SuppressWarnings("deprecation")
    public static int getAPNType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return NETTYPE_NONE;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // A network can be active while it is still connecting; only a connected one counts here.
        if (info == null || !info.isConnected()) {
            return NETTYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NETTYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NETTYPE_MOBILE;
            // Every other transport type maps to 3, so callers that compare with NETTYPE_WIFI or
            // NETTYPE_MOBILE treat it as neither.
            default:
                return NETTYPE_OTHER;
        }
    }
}
