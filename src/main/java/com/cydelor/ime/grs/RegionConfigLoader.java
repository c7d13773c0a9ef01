/*
 * Starts the GRS SDK for this app and gathers service URLs into one map. loadConfig reads the app
 * name from the manifest metadata "grs_name", fills a GrsBaseInfo with it and a country code
 * (taken from the argument or LocaleHelper), calls grsSdkInit, then fetchGrsUrls. An empty map is
 * returned when the name is missing or the search service lookup gives null.
 */
package com.cydelor.ime.grs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.cydelor.ime.util.AppLog;
import com.huawei.hms.framework.network.grs.GrsApi;
import com.huawei.hms.framework.network.grs.GrsBaseInfo;

import java.util.HashMap;
import java.util.Map;

public class RegionConfigLoader {
    /**
     * Process-wide cache of the metadata value. Empty or null counts as not read yet, so a missing
     * entry is looked up again on each call.
     */
    private static String grsName = "";

    private static String readGrsName(Context context) {
        if (TextUtils.isEmpty(grsName)) {
            ApplicationInfo mInfo = PackageInfoHelper.getInstance().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (mInfo != null) {
                grsName = mInfo.metaData.getString("grs_name");
            }
        }
        return grsName;
    }

    public static Map<String, String> loadConfig(Context context, String destinationCountryCode) {
        AppLog.logNotice("GRSUtils", "[GRS]Begin to init GRS.");

        String appName = readGrsName(context);
        if (TextUtils.isEmpty(appName)) {
            AppLog.logWarning("GRSUtils", "[GRS]GrsName invalid.");
            return new HashMap<>();
        }

        GrsBaseInfo baseInfo = new GrsBaseInfo();
        baseInfo.setAppName(appName);
        String internalCountryCode = destinationCountryCode;
        // Falls back to LocaleHelper with mustTransmit true, which prefers the network country
        // unless the phone is CDMA. That yields "" when no source was valid.
        if (TextUtils.isEmpty(internalCountryCode)) {
            AppLog.logNotice("GRSUtils", "[GRS]Method initGRS the countryCode is isEmpty");
            LocaleHelper localeHelper = LocaleHelper.getInstance(context, true);
            internalCountryCode = localeHelper.getCountryCode();
        }

        // With no country at all, "UNKNOWN" goes into the country source instead of the serving
        // country. Example: argument "" and LocaleHelper "" lead to setCountrySource("UNKNOWN").
        if (TextUtils.isEmpty(internalCountryCode)) {
            internalCountryCode = "UNKNOWN";
            baseInfo.setCountrySource(internalCountryCode);
        } else {
            baseInfo.setSerCountry(internalCountryCode);
        }

        AppLog.logNotice("GRSUtils", "Method initGRS the countryCode is: " + internalCountryCode);
        try {
            // A failed init is only logged, and URL fetching still goes ahead.
            GrsApi.grsSdkInit(context, baseInfo);
        } catch (Exception e) {
            AppLog.logWarning("GRSUtils", e.getMessage());
        }

        return fetchGrsUrls();
    }

    private static Map<String, String> fetchGrsUrls() {
        // Both lookups are synchronous calls, so this method blocks the calling thread until GRS
        // answers.
        String ANALYTICS_URL = GrsApi.synGetGrsUrl("com.huawei.cloud.hianalytics", "ROOT");
        AppLog.logNotice("HiAnalyticsHelper", ANALYTICS_URL);
        Map<String, String> urls = GrsApi.synGetGrsUrls("com.huawei.cloud.hwsearch");
        if (urls == null) {
            AppLog.logWarning("GRSUtils", "[GRS]the grs back map is null");
            return new HashMap<>();
        }
        // The analytics root URL is added to the map returned for the search service, under the
        // analytics service name as its key.
        urls.put("com.huawei.cloud.hianalytics", ANALYTICS_URL);
        return urls;
    }
}
