/*
 * Static logging entry points at eight severity levels, from verbose to alert; verbose and debug
 * take only a tag, the others a tag and a message.
 */
package com.cydelor.ime.util;

public class AppLog {
    public static void logVerbose(String tag) {
    }

    public static void logDebug(String tag) {
    }

    public static void logInfo(String tag, String msg) {
    }

    public static void logNotice(String tag, String msg) {
    }

    public static void logWarning(String tag, String msg) {
    }

    public static void logError(String tag, String msg) {
    }

    public static void logMessage(String tag, String msg) {
    }

    public static void logAlert(String tag, String msg) {
    }

}
