// Stand-in for HMS's com.huawei.hms.common.util.Logger: writes to android.util.Log.
package com.huawei.hms.common.util;

import android.util.Log;

public class Logger {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
