// Stand-in for Umeng's UMCrash: keeps the crash callback and the custom logs it is handed in static fields/lists; sends nothing.
package com.umeng.umcrash;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UMCrash {
    public static volatile UMCrashCallback callback;
    /** Every generateCustomLog call as {throwable, type}, in order. */
    public static final List<Map.Entry<Throwable, String>> CUSTOM_LOGS = Collections.synchronizedList(new ArrayList<>());

    public static void registerUMCrashCallback(UMCrashCallback crashCallback) {
        callback = crashCallback;
    }

    public static void generateCustomLog(Throwable throwable, String type) {
        CUSTOM_LOGS.add(new AbstractMap.SimpleImmutableEntry<>(throwable, type));
    }
}
