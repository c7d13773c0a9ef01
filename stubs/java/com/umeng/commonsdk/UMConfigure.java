// Stand-in for Umeng's UMConfigure: records the init call; sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static volatile boolean initialized;
    public static volatile int deviceType;

    public static void init(Context context, int deviceType, String pushSecret) {
        UMConfigure.deviceType = deviceType;
        initialized = true;
    }
}
