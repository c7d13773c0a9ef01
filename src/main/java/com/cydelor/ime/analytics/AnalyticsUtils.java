/*
 * Supplies device descriptors for analytics: a lowercase country code with a "ww" fallback, a
 * lowercase language tag from LocaleResolver with an "en-ww" fallback, the OS release string, and
 * a random UUID that is stored in shared preferences under "key_sp_uuid" so that later calls
 * return the same value.
 */
package com.cydelor.ime.analytics;

import android.os.Build;
import android.text.TextUtils;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.SharedPrefsManager;

import java.util.Locale;
import java.util.UUID;

/**
 * Analytics Utils
 */
public class AnalyticsUtils {
    /**
     * get country code
     *
     * @return country code
     */
    public static String getCountryCode() {
        String countryCode = Locale.getDefault().getCountry().toLowerCase(Locale.ENGLISH).trim();
        // A locale with no region, such as a bare "en", gives an empty country, so the result is
        // "ww".
        return TextUtils.isEmpty(countryCode) ? "ww" : countryCode;
    }

    /**
     * get language tag
     *
     * @return language tag
     */
    public static String getLanguageTag() {
        String languageTag = LocaleResolver.getInstance().resolveLocale().toLowerCase(Locale.ENGLISH);
        return TextUtils.isEmpty(languageTag) ? "en-ww" : languageTag;
    }

    /**
     * get os version
     *
     * @return os version
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceUuid() {
        String uuid = (String) SharedPrefsManager.getInstance(BaseApplication.getInstance()).getData("key_sp_uuid", "");
        // The UUID is created only when nothing is stored. Later calls read the saved value back,
        // so it stays the same until the preference is cleared.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPrefsManager.getInstance(BaseApplication.getInstance()).putData("key_sp_uuid", uuid);
        }
        return uuid;
    }
}
