/*
 * Exposes two kinds of device-build checks: an effective API level that adds one on preview
 * builds, and case-insensitive matches of Build.BOARD against fixed board names.
 */
package com.cydelor.ime.util.device;

import android.os.Build;

public final class BoardUtils {

    private static final boolean isRelease = Build.VERSION.CODENAME.equals("REL");

    // Preview builds report the next API level
    public static final int apiLevel = isRelease ? Build.VERSION.SDK_INT : Build.VERSION.SDK_INT + 1;


    public static boolean isTnyOrWisOrLyaBoard() {
        return "tny".equalsIgnoreCase(Build.BOARD) || "wis".equalsIgnoreCase(Build.BOARD) || "lya".equalsIgnoreCase(Build.BOARD);
    }

    public static boolean isPctOrVnaBoard() {
        return "pct".equalsIgnoreCase(Build.BOARD) || "vna".equalsIgnoreCase(Build.BOARD);

    }
}
