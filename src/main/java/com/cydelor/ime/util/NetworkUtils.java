/*
 * Answers connectivity questions from the active network reported by ConnectivityManager: whether
 * one is available, whether it is Wi-Fi, and what its type name is.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cydelor.ime.base.BaseApplication;

/**
 * NetworkUtils.
 */
public final class NetworkUtils {
    /**
     * isNetworkAvailable.
     */
    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager service is treated as no network.
        if (manager == null) {
            return false;
        }

        NetworkInfo netinfo = manager.getActiveNetworkInfo();
        return netinfo != null && netinfo.isAvailable();
    }

    /**
     * True only when the active network is Wi-Fi. A connected Wi-Fi network that is not the active
     * one gives false.
     */
    public static boolean isWifiAvailable() {
        ConnectivityManager manager = (ConnectivityManager) BaseApplication
                .getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        NetworkInfo netInfo = manager.getActiveNetworkInfo();
        return netInfo != null
                && netInfo.getType() == ConnectivityManager.TYPE_WIFI
                && netInfo.isAvailable();
    }

    /**
     * Type name of the active network ("WIFI", "MOBILE", ...), or "NONE" without one.
     */
    public static String getNetworkType(Context context) {
        // Unlike the other two methods, this one uses the caller's context instead of the
        // application instance.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return netInfo == null ? "NONE" : netInfo.getTypeName();
    }
}
