/*
 * Reports whether at least 400 ms passed since the previous call; every call, allowed or not,
 * restarts the timer.
 */
package com.cydelor.ime.util;

public class ClickThrottle {

    private static long lastClickTime = 0;

    public static boolean isClickAllowed() {
        long previousClickTime = lastClickTime;
        lastClickTime = System.currentTimeMillis();
        return System.currentTimeMillis() - previousClickTime >= 400;
    }
}
