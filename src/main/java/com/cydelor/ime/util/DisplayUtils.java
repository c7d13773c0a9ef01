/*
 * Converts sizes to pixels and rewrites display density so that layouts scale with screen width.
 * Densities come from display metrics, and getDensity caches the first value it reads for the life
 * of the process. Whether that cached value comes before or after adaptDensity's rewrite depends
 * on which runs first. adaptDensity does nothing in landscape. Otherwise it saves the original
 * density values, keeps scaledDensity current on configuration changes, and overwrites density on
 * both the application's and the given context's metrics.
 */
package com.cydelor.ime.util;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cydelor.ime.base.BaseApplication;

import java.lang.reflect.Method;

public class DisplayUtils {

    /**
     * Original values saved by adaptDensity before it rewrites the metrics; scaledDensity is
     * refreshed when the configuration reports a positive font scale.
     */
    private static float density;
    private static float scaledDensity;

    /**
     * Returns base as a fraction of the app's screen width. Example: 0.1 on a 1080 px screen gives
     * 108.
     */
    public static int toScaledPx(float base) {
        int screenWidth = BaseApplication.getInstance().getScreenWidth();
        return Math.round(screenWidth * base);
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. Example: density 2.75 and 10 dp
     * give 27.5 + 0.5 = 28.
     */
    public static int dpToPx(float dp) {
        float f = BaseApplication.getInstance().getResources().getDisplayMetrics().density;
        return (int) (0.5F + f * dp);
    }

    public static int scaleByDensity(Context context, float base) {
        return Math.round(getDensity(context) * base);
    }

    /**
     * Reads the initial density of display 0 through reflection. It returns the device's stable
     * density if any step fails. The receiver passed to invoke is ignored because the looked-up
     * method is static.
     */
    public static int getInitialDensityDpi() {
        int initialDensity = DisplayMetrics.DENSITY_DEVICE_STABLE;
        try {
            Class windowManagerGlobal = Class.forName("android.view.WindowManagerGlobal");
            Method getWService = windowManagerGlobal.getMethod("getWindowManagerService");
            getWService.setAccessible(true);
            Object windowManagerService = getWService.invoke(windowManagerGlobal);
            Method method2 = windowManagerService.getClass().getMethod("getInitialDisplayDensity", int.class);
            method2.setAccessible(true);
            Object invoke = method2.invoke(windowManagerService, 0);
            initialDensity = (Integer) invoke;

        } catch (Exception e){
            e.printStackTrace();
        }
        return initialDensity;
    }

    /**
     * Set once under the class lock (double-checked on a volatile field) and never refreshed, so
     * later density changes, including those from adaptDensity, are not seen after the first read.
     */
    private static volatile Float cachedDensity;
    public static float getDensity(Context context) {
        if (cachedDensity == null) {
            synchronized (DisplayUtils.class) {
                if (cachedDensity == null) {
                    cachedDensity = context.getResources().getDisplayMetrics().density;
                }
            }
        }
        return cachedDensity;
    }


    /**
     * Reads the default display's current width in pixels, or returns 0 when the window manager or
     * display is unavailable.
     */
    public static int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager wanager= (WindowManager) BaseApplication.getInstance().getSystemService(Context.WINDOW_SERVICE);
        if (wanager != null) {
            Display display = wanager.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(displayMetrics);
                return displayMetrics.widthPixels;
            }
        }
        return 0;
    }

    public static void adaptDensity(final Context context, final Application application) {
        // In landscape the metrics are left untouched.
        if (ScreenUtils.isLandscape()) {
            return;
        }

        final DisplayMetrics displayMetrics = application.getResources().getDisplayMetrics();
        density = displayMetrics.density;
        scaledDensity = displayMetrics.scaledDensity;

        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration configuration) {
                // Only scaledDensity is refreshed here, picking up font size changes; the saved
                // density keeps its first value.
                if(configuration != null && configuration.fontScale > 0){
                    scaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                }
            }

            @Override
            public void onLowMemory() {

            }
        });

        // Scale so that the screen width spans 360 density-independent units
        float targetDensity = displayMetrics.widthPixels / 360f;
        // Example: a width of 1080 px gives density 3.0. densityDpi takes the initial display
        // density rather than being derived from the new density. This local shadows the static
        // scaledDensity field, which is not changed here.
        int scaledDensity = getInitialDensityDpi();
        displayMetrics.density = targetDensity;
        displayMetrics.densityDpi = scaledDensity;

        // The given context's metrics are rewritten too, because they can be a different object
        // from the application's.
        DisplayMetrics displayMetrics1 = context.getResources().getDisplayMetrics();
        displayMetrics1.density = targetDensity;
        displayMetrics1.densityDpi = scaledDensity;
    }
}
