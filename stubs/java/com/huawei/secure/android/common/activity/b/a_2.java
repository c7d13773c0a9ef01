// Stand-in for the Huawei secure SDK's crash protection (ActivityProtect.init): installs a default uncaught exception handler that calls the app's handler.
package com.huawei.secure.android.common.activity.b;

import android.content.Context;

public class a_2 {
    /**
     * Reports every uncaught exception to the handler, then passes it on to the handler that was
     * installed before, so the platform still ends the thread as usual.
     */
    public static void q(Context context, final b_2 handler) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            handler.c(thread, throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }
}
