// Stand-in for HiAnalytics' HiAnalyticTools.enableLog: only records that logging was asked for.
package com.huawei.hianalytics.util;

import android.content.Context;

public class a_2 {
    public static volatile boolean logEnabled;

    public static void a(Context context) {
        logEnabled = true;
    }
}
