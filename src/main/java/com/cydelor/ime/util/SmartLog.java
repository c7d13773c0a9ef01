package com.cydelor.ime.util;

import android.util.Log;

/**
 * Wrapper of android.util.Log.
 */
public final class SmartLog {
    /**
     * Every level logs under this one tag, with the caller's tag prefixed to the message, e.g.
     * "Foo: started".
     */
    private static final String LOG_TAG = "SmartIME";

    /**
     * Only logDebug checks a flag; the error, info and warn methods always log.
     */
    private static boolean debugEnabled;

    private static boolean enabled;

    static {
        if (ScreenUtils.isDebugOn()) {
            debugEnabled = enabled = true;
        }
    }

    /**
     * debug log, only shown when debug logging is enabled.
     * @param tag tag
     * @param message msg
     */
    public static void logDebug(final String tag, final String message) {
        if (debugEnabled) {
            Log.d(LOG_TAG, tag + ": " + message);
        }
    }

    /**
     * normal error log.
     * @param tag tag
     * @param message msg
     */
    public static void logError(final String tag, final String message) {
        Log.e(LOG_TAG, tag + ": " + message);
    }

    /**
     * error log with a throwable.
     * @param tag tag
     * @param message msg
     * @param throwable throwable
     */
    public static void logErrorWithThrowable(final String tag, final String message, final Throwable throwable) {
        Log.e(LOG_TAG, tag + ": " + message, throwable);
    }

    /**
     * log useful info.
     * @param tag tag
     * @param message msg
     */
    public static void logInfo(final String tag, final String message) {
        Log.i(LOG_TAG, tag + ": " + message);
    }

    /**
     * log warning
     * @param tag tag
     * @param message msg
     */
    public static void logWarn(final String tag, final String message) {
        Log.w(LOG_TAG, tag + ": " + message);
    }
}
