/*
 * Detects once, at class load, whether the device runs the vendor ROM and maps its version to the
 * integer constants declared here. initEmuiType reads a static SDK-level field from a vendor build
 * class by reflection and turns it into a version code. Only when that yields no version does it
 * fall back to matching the ro.build.version.emui system property. Reflection goes through
 * getAllowedClass and getStaticFieldObj, which accept only the two class names declared here, and
 * isEmui reports whether either route produced a version.
 */
package com.cydelor.ime.util;

import android.text.TextUtils;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class EmuiUtil {
    private static final String TAG = "EmuiUtil";

    private static final String EMUI_SDK_INT = "EMUI_SDK_INT";

    private static final String EMUI_6 = "EmotionUI_6.0";

    private static final String EMUI_5_0 = "EmotionUI_5.0";

    private static final String EMUI_4_1 = "EmotionUI_4.1";

    private static final String EMUI_4_0 = "EmotionUI_4.0";

    private static final String EMUI_3_1 = "EmotionUI_3.1";

    private static final String EMUI_3_0 = "EmotionUI_3.0";

    public static final int UNDEFINED_VERSION = -1;

    public static final int VERSION_10 = 90;

    public static final int VERSION_8_1 = 81;

    public static final int VERSION_6 = 60;

    public static final int VERSION_5_0 = 50;

    public static final int VERSION_4_1 = 41;

    public static final int VERSION_4_0 = 40;

    public static final int VERSION_3_1 = 31;

    public static final int VERSION_3_0 = 30;

    private static final String BUILD_VERSION_EX_CLASS = "com.huawei.android.os.BuildEx$VERSION";

    private static final String IMMERSION_STYLE_CLASS = "com.huawei.android.immersion.ImmersionStyle";

    /**
     * Holds one of the VERSION_* constants, or UNDEFINED_VERSION when neither source matches; it
     * is written only during class initialization.
     */
    private static int emuiVersion = -1;

    /**
     * The raw level read from the build class; it stays 0 when the class or field is absent.
     */
    private static int sEmuiSdkInt = 0;

    static {
        // Runs once when the class initializes, so the result is fixed for the process and every
        // later isEmui call only reads the field.
        initEmuiType();
    }

    private static void readEmuiProperty() {
        try {
            // SystemProperties is reached by reflection. A missing class or method, or any failure
            // inside invoke, lands in the catch blocks and leaves emuiVersion at
            // UNDEFINED_VERSION.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getDeclaredMethod("get",
                    new Class<?>[] {String.class});

            // For a static method the receiver argument is ignored.
            String ret = (String) get.invoke(c, "ro.build.version.emui");
            SmartLog.logDebug(TAG, "isNeed2UseHwEmui :");
            if (null != ret) {
                // Substring checks run in this order and the first marker found sets the version;
                // for example, a value containing "EmotionUI_5.0" gives 50. A value that contains
                // none of the markers leaves UNDEFINED_VERSION.
                if (ret.contains(EMUI_3_0)) {
                    emuiVersion = VERSION_3_0;

                } else if (ret.contains(EMUI_3_1)) {
                    emuiVersion = VERSION_3_1;

                } else if (ret.contains(EMUI_4_0)) {
                    emuiVersion = VERSION_4_0;

                } else if (ret.contains(EMUI_4_1)) {
                    emuiVersion = VERSION_4_1;

                } else if (ret.contains(EMUI_5_0)) {
                    emuiVersion = VERSION_5_0;

                } else if (ret.contains(EMUI_6)) {
                    emuiVersion = VERSION_6;
                }

            }
        } catch(RuntimeException re) {
            SmartLog.logError(TAG, "RuntimeException getEmuiType.");
        } catch(Exception e) {
            SmartLog.logError(TAG, "getEmuiType Exception.");
        }

    }

    /**
     * Loads a class only when its name equals one of the two declared constants. Any other name,
     * an empty name or a class absent from the device gives null.
     */
    public static Class<?> getAllowedClass(String cn) {
        Class<?> cls = null;

        if (!TextUtils.isEmpty(cn)
                && (BUILD_VERSION_EX_CLASS.equals(cn)   || IMMERSION_STYLE_CLASS.equals(cn))) {
            try {
                cls = Class.forName(cn);
            } catch (ClassNotFoundException e) {
                SmartLog.logWarn(TAG, "className not found:");
            }
        }

        return cls;
    }

    private static int getEmuiVersionCode() {
        int ret = 0;
        // Returns 0 whenever the lookup yields null, and initEmuiType treats 0 like any level
        // below 7.
        Object obj = getStaticFieldObj(BUILD_VERSION_EX_CLASS, EMUI_SDK_INT);
        if (obj != null) {
            try {
                // Casting an Object to int unboxes through Integer, so a field holding any other
                // type throws ClassCastException and the result falls back to 0.
                ret = (int) obj;
            } catch (ClassCastException e) {
                SmartLog.logError(TAG, "getEMUIVersionCode is not a number");
                ret = 0;
            }
        }

        SmartLog.logInfo(TAG, "getEMUIVersionCode");
        return ret;
    }

    /**
     * Reads only the EMUI_SDK_INT field of the build-version class. Every other class and field
     * pair, including the immersion class, returns null.
     */
    public static Object getStaticFieldObj(String cn, String filedName) {
        Object ret = null;
        Class<?> cls = getAllowedClass(cn);
        if (null != cls && !TextUtils.isEmpty(filedName)) {
            if (BUILD_VERSION_EX_CLASS.equals(cn)
                    && EMUI_SDK_INT.equals(filedName)) {
                try {
                    Field field = cls.getDeclaredField(filedName);
                    Field[] arrayOfField1 = new Field[1];
                    arrayOfField1[0] = field;
                    // Makes the field readable even when it is not public; a SecurityException
                    // raised here is caught below.
                    AccessibleObject.setAccessible(arrayOfField1, true);
                    // For a static field the argument to get is ignored, so passing the Class
                    // object works.
                    ret = field.get(cls);
                } catch (IllegalAccessException ex) {
                    SmartLog.logWarn(TAG, "Exception in getFieldObj :: " + "IllegalAccessException");
                } catch (IllegalArgumentException ex) {
                    SmartLog.logWarn(TAG, "Exception in getFieldObj :: " + "IllegalArgumentException");
                } catch (NoSuchFieldException ex) {
                    SmartLog.logWarn(TAG, "Exception in getFieldObj :: " + "NoSuchFieldException");
                } catch (SecurityException e) {
                    SmartLog.logInfo(TAG, "not security int method getStaticFieldObj");
                }
            }
        }
        return ret;
    }

    private static void initEmuiType() {
        sEmuiSdkInt = getEmuiVersionCode();
        SmartLog.logInfo(TAG, "initEmuiType");

         // Thresholds are checked from the highest down. A level of 16 passes >= 15 and gives
         // VERSION_8_1 (81), and 14 gives VERSION_6 (60). Anything below 7, including the 0 from a
         // failed lookup, gives UNDEFINED_VERSION.
         if (sEmuiSdkInt >= 17) {
            emuiVersion = VERSION_10;
        } else if (sEmuiSdkInt >= 15) {
            emuiVersion = VERSION_8_1;
        } else if (sEmuiSdkInt >= 14) {
            emuiVersion = VERSION_6;
        } else if (sEmuiSdkInt >= 11) {
            emuiVersion = VERSION_5_0;
        } else if (sEmuiSdkInt >= 10) {
            emuiVersion = VERSION_4_1;
        } else if (sEmuiSdkInt >= 9) {
            emuiVersion = VERSION_4_0;
        } else if (sEmuiSdkInt >= 8) {
            emuiVersion = VERSION_3_1;
        } else if (sEmuiSdkInt >= 7) {
            emuiVersion = VERSION_3_0;
        }  else {
            emuiVersion = UNDEFINED_VERSION;
        }

        // The property fallback runs only here, so a device whose level is 7 or higher never
        // consults it.
        if (UNDEFINED_VERSION == emuiVersion) {
            readEmuiProperty();
        }
    }

    public static boolean isEmui() {
        return UNDEFINED_VERSION != emuiVersion;
    }

}
