/*
 * Screen and input-method queries made against the application instance. They cover sizes scaled
 * from screen height or width, and whether this app's input method is enabled or the default,
 * found by comparing the package part of input method ids. They also cover a cached density,
 * orientation and tablet checks, an optional themed context, and a debug flag read from a system
 * property through reflection.
 */
package com.cydelor.ime.util;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.cydelor.ime.base.BaseApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class ScreenUtils {

    /**
     * Scales the screen height in pixels by ratio, rounded to the nearest integer.
     */
    public static int heightScaledPx(float ratio) {
        int i = BaseApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
        return Math.round(i * ratio);
    }

    /**
     * Uses the application's stored screen width rather than the display metrics that
     * heightScaledPx reads. Example: 0.5 of 1080 gives 540.
     */
    public static int widthScaledPx(float ratio) {
        int i = BaseApplication.getInstance().getScreenWidth();
        return Math.round(i * ratio);
    }

    /**
     * Input method ids have the form package/class. The app counts as enabled when the part before
     * the slash of any enabled id equals its package name; a null list gives false.
     */
    public static boolean isInputMethodEnabled() {
        InputMethodManager imm = (InputMethodManager) BaseApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> mInputMethodProperties = imm.getEnabledInputMethodList();
        if(mInputMethodProperties == null){
            return false;
        }
        final int N = mInputMethodProperties.size();
        boolean isIsIMEEnable = false;

        for (int i = 0; i < N; i++) {
            InputMethodInfo imi = mInputMethodProperties.get(i);

            String packageName = BaseApplication.getInstance().getPackageName();
            if (imi != null) {
                String imiId = imi.getId();
                String[] temp = imiId.split("/");
                if (temp != null && temp[0].equals(packageName)) {
                    isIsIMEEnable = true;
                    break;
                }
            }
        }
        return isIsIMEEnable;
    }

    public static boolean isDefaultInputMethod() {
        boolean isIMEDefault = false;

        // Null when no default is set, which gives false; otherwise the same package-prefix
        // comparison as isInputMethodEnabled is used.
        String pkgDefaultIMEName = Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(),
                Settings.Secure.DEFAULT_INPUT_METHOD);
        if (pkgDefaultIMEName != null) {
            String[] temp = pkgDefaultIMEName.split("/");
            if (temp != null && temp[0].equals(BaseApplication.getInstance().getPackageName())) {
                isIMEDefault = true;
            }
        }
        return isIMEDefault;
    }

    public static int scaleByDensity(Context context, float base) {
        return Math.round(getDensity(context) * base);
    }

    /**
     * Separate from the DisplayUtils cache; set on the first call and kept for the process.
     */
    private static volatile Float cachedDensity;
    public static float getDensity(Context context) {
        if (cachedDensity == null) {
            synchronized (ScreenUtils.class) {
                if (cachedDensity == null) {
                    cachedDensity = context.getResources().getDisplayMetrics().density;
                }
            }
        }
        return cachedDensity;
    }

    /**
     * Reads a property through reflection. Any lookup or call failure, or an empty result, returns
     * defaultValue.
     */
    private static String getSystemProperty(String key, String defaultValue) {
        try {

            Class propertiesClass = Class.forName("com.cydelor.android.os.SystemPropertiesEx");
            Method myMethod = propertiesClass.getDeclaredMethod("get",new Class[]{String.class,String.class});
            String str = (String) myMethod.invoke(propertiesClass.newInstance(),new Object[]{key,defaultValue});
            if(!TextUtils.isEmpty(str)){
                return str;
            }
        } catch (InstantiationException | InvocationTargetException | NoSuchMethodException | IllegalAccessException | ClassNotFoundException ex){
            ex.printStackTrace();
        }
        return defaultValue;
    }

    public static Context getThemeContext() {
        // getIdentifier returns 0 when the style is not found, and then the plain application
        // context is returned.
        int identifier =
                BaseApplication.getInstance().getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        if (identifier > 0) {
            return new ContextThemeWrapper(BaseApplication.getInstance(), identifier);
        } else {
            return BaseApplication.getInstance();
        }
    }

    static boolean isDebugOn() {
        // True only when the property is exactly "1"; a missing property reads as "0".
        return "1".equals(getSystemProperty("persist.sys.huawei.debug.on", "0"));
    }

    public static boolean isPortrait() {
        return isOrientation(Configuration.ORIENTATION_PORTRAIT);
    }

    public static boolean isTablet() {
        // Compares the pixel width with 600 dp converted to pixels. Example: with density 3.0, the
        // width must exceed 1800 px.
        return DisplayUtils.getScreenWidth() > DisplayUtils.dpToPx(600.0F);
    }

    /**
     * An undefined orientation matches neither constant, so isPortrait and isLandscape both return
     * false.
     */
    private static boolean isOrientation(int orientation) {
        return orientation == BaseApplication.getInstance().getResources().getConfiguration().orientation;
    }

    public static boolean isLandscape() {
        return isOrientation(Configuration.ORIENTATION_LANDSCAPE);
    }

}
