/*
 * Handles crashes by logging them, sending each one to Umeng as a custom log, and sending an
 * analytics crash event only for a fixed list of exception types. Both override hooks, c with a
 * thread and b without, pass the throwable to reportException. reportException calls UMCrash first
 * and then asks shouldFilter whether the analytics event applies. buildCrashParams turns the
 * throwable and its cause chain into ordered key/value pairs for that event.
 */
package com.cydelor.ime.core;

import android.util.Log;

import androidx.annotation.NonNull;

import com.cydelor.ime.analytics.AnalyticsHelper;
import com.cydelor.ime.util.AppLog;
import com.huawei.secure.android.common.activity.b.b_2;
import com.umeng.umcrash.UMCrash;

import java.util.LinkedHashMap;

public class CrashReporter extends b_2 {

    private static final String TAG = "a";

    /**
     * Entries are compared with the exception's simple class name by exact equality, so a subclass
     * with another name, such as FileNotFoundException, does not match.
     */
    private static final String[] ignoredExceptions = {"NotFoundException", "BadParcelableException",
            "InflateException", "BadTokenException", "ArrayIndexOutOfBoundsException", "ClassCastException",
            "IllegalArgumentException", "IllegalStateException", "IndexOutOfBoundsException", "NullPointerException",
            "RuntimeException", "StringIndexOutOfBoundsException", "TimeoutException", "ConcurrentModificationException",
            "RemoteServiceException", "CallbackException"};

    private static LinkedHashMap<String, String> buildCrashParams(Throwable throwable) {
        if (throwable == null) {
            AppLog.logWarning(TAG, "constructException input is null");
            // When the exception is null, reportException passes this null map to the analytics
            // call as its parameters.
            return null;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("crash_time", String.valueOf(System.currentTimeMillis()));
        params.put("crash_reason", throwable.toString());
        params.put("crash_flavor", "defaultChannel");
        StringBuilder sb = new StringBuilder();
        Throwable causeThrowable = throwable;
        // Walks the cause chain: each throwable adds at most 20 frames, numbered from at0, and
        // each further cause is announced by a Cause by line with its class name and message.
        while (causeThrowable != null) {
            StackTraceElement[] stackEles = causeThrowable.getStackTrace();
            for (int i = 0; i < Math.min(stackEles.length, 20); i++) {
                sb.append("at").append(i).append(":").append(stackEles[i].toString()).append(System.lineSeparator());
            }
            causeThrowable = causeThrowable.getCause();
            if (causeThrowable != null) {
                sb.append("Cause by: ")
                        .append(causeThrowable.getClass().getName())
                        .append(":")
                        .append(causeThrowable.getMessage())
                        .append(System.lineSeparator());
            }
        }
        params.put("crash_stack", sb.toString());
        return params;
    }

    public static void reportException(Throwable ex) {
        // 上报友盟崩溃
        UMCrash.generateCustomLog(ex, "UmengException");

        // 命中过滤列表（或异常为空）时上报到统计
        if (shouldFilter(ex)) {
            // The analytics event is sent only when shouldFilter returns true, meaning a listed
            // type or a null exception; every other exception reaches Umeng alone.
            AnalyticsHelper.getInstance().reportEvent(0, "petal_keyboard_app_crash", buildCrashParams(ex));
        }
    }

    private static boolean shouldFilter(Throwable throwable) {
        if (throwable == null) {
            AppLog.logNotice(TAG, "shouldFilter input exception is null");
            // A null exception counts as a match, so it still produces an analytics event.
            return true;
        }
        for (String ignoredException : ignoredExceptions) {
            if (throwable.getClass().getSimpleName().equals(ignoredException)) {
                AppLog.logNotice(TAG, "shouldFilter find the exception is must throw");
                return true;
            }
        }
        return false;
    }

    @Override
    protected void c(@NonNull Thread thread, @NonNull Throwable throwable) {
        // 捕获解决前，打印信息
        AppLog.logWarning(TAG, "[CrashInfo]: " + throwable.getMessage() + " [flavor]: defaultChannel");
        Log.i(TAG, "crash Exception" + throwable.getMessage());
        // Reporting sits between the two log lines, so the warning with the thread id is written
        // only after both reports return.
        reportException(throwable);
        AppLog.logWarning(TAG, "[onUncaughtExceptionHappened] [threadId]:" + thread.getId() + " [message]: " + throwable.getMessage());
    }

    @Override
    protected void b(@NonNull Throwable throwable) {
        // 捕获解决前，打印信息
        AppLog.logWarning(TAG, "[onBandageExceptionHappened] [message]: " + throwable.toString());
        reportException(throwable);
        AppLog.logWarning(TAG, "[onBandageExceptionHappened] [message]: " + throwable.getMessage());
    }
}
