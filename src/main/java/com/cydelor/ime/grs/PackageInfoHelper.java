/*
 * Lazily created singleton that takes the application's PackageManager from BaseApplication once,
 * at construction, and uses it to look up ApplicationInfo. Lookups return null instead of throwing
 * when they fail.
 */
package com.cydelor.ime.grs;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.AppLog;

public class PackageInfoHelper {

    private static volatile PackageInfoHelper instance;
    private static final String TAG = "d";
    private PackageManager packageManager;

    private PackageInfoHelper() {
        this.packageManager = BaseApplication.getInstance().getPackageManager();
    }

    /**
     * Same double-checked pattern as LocaleHelper: an unsynchronized check, then a synchronized
     * recheck on the volatile field.
     */
    public static PackageInfoHelper getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new PackageInfoHelper();
        }
    }

    public ApplicationInfo getApplicationInfo(String packageName, int flags) {
        ApplicationInfo info = null;
        // Any exception, not only NameNotFoundException, is logged and yields null, so callers
        // must check for null.
        try {
            info = packageManager.getApplicationInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logWarning(TAG, "NameNotFoundException");
        } catch (Exception e) {
            AppLog.logWarning(TAG, "NameNotFoundException");
        }
        return info;
    }

}
