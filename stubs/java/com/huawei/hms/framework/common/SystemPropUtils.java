// Stand-in for HMS's SystemPropUtils: calls the named static getter (e.g. android.os.SystemProperties.get) by reflection.
package com.huawei.hms.framework.common;

import android.text.TextUtils;

public class SystemPropUtils {
    /** Returns className.method(key, def), or def when that call fails or gives an empty value. */
    public static String getProperty(String method, String key, String className, String def) {
        try {
            Object value = Class.forName(className).getMethod(method, String.class, String.class).invoke(null, key, def);
            return value instanceof String && !TextUtils.isEmpty((String) value) ? (String) value : def;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return def;
        }
    }
}
