/*
 * Works out a two-letter country code once per process and keeps it in a lazily created singleton.
 * The constructor runs resolveCountryCode, which tries telephony, then the vendor system property,
 * then the locale region property, and stops at the first that is valid. Each reader writes the
 * shared countryCode and countrySource fields, then validateCountryCode resets both to "UNKNOWN"
 * unless the code has exactly two characters. The code is then upper-cased with English rules, and
 * getCountryCode hands out "" in place of "UNKNOWN".
 */
package com.cydelor.ime.grs;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.cydelor.ime.util.AppLog;
import com.huawei.hms.framework.common.SystemPropUtils;

import java.util.Locale;

public class LocaleHelper {
    private static final String TAG = "a";
    private static volatile LocaleHelper instance;

    private String countrySource = "UNKNOWN";
    private String countryCode = "UNKNOWN";

    private LocaleHelper(Context context, boolean mustTransmit) {
        resolveCountryCode(context, mustTransmit);
        // Upper-casing runs after validation, so "cn" becomes "CN". With a null context the value
        // stays "UNKNOWN".
        this.countryCode = countryCode.toUpperCase(Locale.ENGLISH);
    }

    private void validateCountryCode() {
        // Rejects null, empty and anything not two characters long, including "UNKNOWN" itself.
        // Example: "" or "USA" resets both fields.
        if (this.countryCode == null || this.countryCode.length() != 2) {
            this.countryCode = "UNKNOWN";
            this.countrySource = "UNKNOWN";
        }
    }

    private void readLocaleRegion() {
        this.countryCode = SystemPropUtils.getProperty("get", "ro.product.locale.region", "android.os.SystemProperties", "UNKNOWN");
        this.countrySource = "LOCALE_INFO";
        this.validateCountryCode();
    }

    private void readVendorCountry() {
        this.countrySource = "VENDOR_COUNTRY";
        this.countryCode = SystemPropUtils.getProperty("get", "sys.net.locale.region", "android.os.SystemProperties", "UNKNOWN");
        this.validateCountryCode();
    }


    /**
     * 获取country code的值
     *
     * @param context app's context
     */
    private void readTelephonyCountry(Context context, boolean mustTransmit) {
        TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Without a TelephonyManager the fields keep their earlier values, and validation still
        // runs on them.
        if (null != tm) {
            //mustTransmit 为true且phoneType不为CDMA时取网络国家码，否则取SIM卡国家码
            if (!mustTransmit || tm.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                AppLog.logMessage(TAG, String.format(Locale.ROOT, "getCountryCode get country code from %s", "SIM_COUNTRY"));
                this.countryCode = tm.getSimCountryIso();
                this.countrySource = "SIM_COUNTRY";
            } else {
                AppLog.logMessage(TAG, String.format(Locale.ROOT, "getCountryCode get country code from %s", "NETWORK_COUNTRY"));
                this.countryCode = tm.getNetworkCountryIso();
                this.countrySource = "NETWORK_COUNTRY";
            }
        }
        this.validateCountryCode();
    }

    private void resolveCountryCode(Context context, boolean mustTransmit) {
        if (context == null) {
            AppLog.logWarning(TAG, "context must be not null."
                    + "Please provide app's Context");
            return;
        }

        // Each source has its own try block, so one that throws only skips to the next source.
        try {
            //首先获取telephony的值
            try {
                readTelephonyCountry(context, mustTransmit);

                if (hasCountryCode()) {
                    AppLog.logMessage(TAG, String.format(Locale.ROOT,
                            "getCountryCode get country code from %s", "SIM_COUNTRY"));
                    return;
                }
            } catch (Exception e) {
                AppLog.logWarning(TAG, "getVendorCountryCode error: " + e.getMessage());
            }

            //第二步获取厂商配置的Country值
            try {
                readVendorCountry();
                if (hasCountryCode()) {
                    AppLog.logMessage(TAG, String.format(Locale.ROOT,
                            "getCountryCode get country code from %s", "VENDOR_COUNTRY"));
                    return;
                }
            } catch (Exception e) {
                AppLog.logWarning(TAG, "getVendorCountryCode error: " + e.getMessage());
            }

            //第三步从Locale中获取数据
            try {
                readLocaleRegion();
                if (hasCountryCode()) {
                    AppLog.logMessage(TAG, String.format(Locale.ROOT,
                            "getCountryCode get country code from %s", "LOCALE_INFO"));
                    return;
                }
            } catch (Exception e) {
                AppLog.logWarning(TAG, "getLocaleCountryCode error: " + e.getMessage());
            }

            if (hasCountryCode()) {
                AppLog.logMessage(TAG, String.format(Locale.ROOT,
                        "getCountryCode get country code from %s", "APP"));
                return;
            }
        } catch (Exception e) {
            AppLog.logError(TAG, "get CountryCode error");
        }
    }

    /**
     * Double-checked creation: a fast unsynchronized check, then a synchronized recheck in
     * createInstance, with the volatile field publishing the built object. Arguments on later
     * calls are ignored once the instance exists.
     */
    public static LocaleHelper getInstance(Context context, boolean mustTransmit) {
        if (instance == null) {
            createInstance(context, mustTransmit);
        }
        return instance;
    }

    private boolean hasCountryCode() {
        return !"UNKNOWN".equals(this.countryCode);
    }

    private static synchronized void createInstance(Context context, boolean mustTransmit) {
        if (instance == null) {
            instance = new LocaleHelper(context, mustTransmit);
        }
    }

    public String getCountryCode() {
        AppLog.logInfo(TAG, "[CountryCode]:GRSStrategy direct get. ");
        // Overwrites the field itself, so every later call also returns "".
        if ("UNKNOWN".equals(this.countryCode)) {
            this.countryCode = "";
        }
        return this.countryCode;
    }
}
