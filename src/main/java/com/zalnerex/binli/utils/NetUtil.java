/*
 * Static helpers that query Android's ConnectivityManager. getNetState sorts the connection into
 * one of three int codes, isNet reports whether an active network exists and is available, and
 * isNetToast runs the same check but also shows a short toast when it fails. Each method fetches
 * the manager from the given context on every call, so nothing is kept between calls.
 */
package com.zalnerex.binli.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.widget.Toast;

public class NetUtil {
    /**
     * These are the codes getNetState returns; mobile is 0, so callers must not read 0 as "no
     * connection".
     */
    public static final int NET_DISCONNECTED = 2;
    public static final int NET_MOBILE = 0;
    public static final int NET_WIFI = 1;

    private NetUtil() {
    }

    public static int getNetState(Context context) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        int netStatus;
        State mWifiState = mWifi.getState();
        // Wi-Fi is checked first, and any state other than CONNECTED gives NET_DISCONNECTED until
        // the mobile check below.
        if (State.CONNECTED != mWifiState)
            netStatus = NET_DISCONNECTED;
        else
            netStatus = NET_WIFI;
        NetworkInfo mMobile = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Devices without a mobile radio can return null info, which becomes a null state that
        // never equals CONNECTED.
        State mMobileState = mMobile == null ? null : mMobile.getState();
        // Mobile overrides Wi-Fi, so with both connected the result is NET_MOBILE (0), not
        // NET_WIFI (1).
        if (State.CONNECTED == mMobileState)
            netStatus = NET_MOBILE;
        return netStatus;
    }

    public static boolean isNet(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network (null) and having one reported unavailable both count as
        // offline.
        if (activeNetInfo == null || !activeNetInfo.isAvailable())
            return false;
        return true;
    }

    public static boolean isNet(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable())
            return false;
        return true;
    }

    public static boolean isNetToast(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            // The toast shows only on the failure path, with a fixed message and the activity as
            // its context.
            Toast.makeText(activity, "您当前的网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static boolean isNetToast(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null || !activeNetInfo.isAvailable()) {
            Toast.makeText(context, "您当前的网络不可用,请检查网络", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }
}
