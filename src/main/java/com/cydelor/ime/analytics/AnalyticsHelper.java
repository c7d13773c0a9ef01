/*
 * Wraps one HiAnalytics instance that holds a shared set of common properties and forwards stream
 * events to it. init must run first: it builds the instance against the server URL from
 * RegionConfigStore, then fills and registers the common properties. Until that succeeds,
 * reportEvent and updateCommonProps do nothing. getInstance creates the single helper lazily,
 * using double-checked locking on a volatile field.
 */
package com.cydelor.ime.analytics;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.grs.RegionConfigStore;
import com.cydelor.ime.util.AppLog;
import com.cydelor.ime.util.NetworkUtils;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

public class AnalyticsHelper {

    private static volatile AnalyticsHelper instance;
    private HiAnalyticsInstance hiAnalytics;
    /**
     * Insertion-ordered map registered as the common properties: the device id first, then the
     * fields written by addDeviceProps.
     */
    private LinkedHashMap<String, String> commonProps = new LinkedHashMap<>();

    /**
     * No method in this class assigns these two fields, so every report carries their initial
     * values under the from and deeplinkType keys.
     */
    private String fromSource = "icon";
    private String deeplinkType = "";

    /**
     * Writes twelve keys into the given map, replacing any earlier values under the same keys; the
     * experiment and group keys are always sent empty.
     */
    private void addDeviceProps(LinkedHashMap<String, String> useProps) {
        if (useProps == null) {
            useProps = new LinkedHashMap<>();
        }

        String countryCode = AnalyticsUtils.getCountryCode();
        String countryCode2 = AnalyticsUtils.getCountryCode();
        String languageTag = AnalyticsUtils.getLanguageTag();
        String region = Locale.getDefault().getCountry();
        String language = Locale.getDefault().getLanguage();
        // Passing false for daylight picks the short standard-time name of the default zone, even
        // while daylight saving is in effect.
        String timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
        String networkType = NetworkUtils.getNetworkType(BaseApplication.getInstance());
        String osVersion = AnalyticsUtils.getOsVersion();

        useProps.put("from", fromSource);
        useProps.put("Servedlocation", countryCode);
        useProps.put("experimentid", "");
        useProps.put("groupid", "");
        useProps.put("searchregion", countryCode2);
        useProps.put("searchlanguage", languageTag);
        useProps.put("deviceregion", region);
        useProps.put("devicelanguage", language);
        useProps.put("tz", timeZone);
        useProps.put("network", networkType);
        useProps.put("androidversion", osVersion);
        useProps.put("deeplinkType", deeplinkType);
    }

    public static AnalyticsHelper getInstance() {
        if (instance == null) {
            createInstance();
        }
        return instance;
    }

    private void setupCommonProps() {
        String uuid = AnalyticsUtils.getDeviceUuid();

        commonProps.put("id", uuid);
        addDeviceProps(commonProps);
        updateCommonProps(commonProps);
    }

    /**
     * The second null check under the lock stops two threads that both saw null in getInstance
     * from each creating a helper.
     */
    private static synchronized void createInstance() {
        if (instance == null) {
            instance = new AnalyticsHelper();
        }
    }

    public void init() {
        BaseApplication application = BaseApplication.getInstance();
        com.huawei.hianalytics.util.a_2.a(application);

        AppLog.logNotice("HiAnalyticsHelper", RegionConfigStore.getInstance().getServerUrl() + "---");
        com.huawei.hianalytics.process.a_2 config1 = new com.huawei.hianalytics.process.a_2.b_2().
                r(RegionConfigStore.getInstance().getServerUrl()).
                s(true).
                q();

        com.huawei.hianalytics.process.a_2 config2 = new com.huawei.hianalytics.process.a_2.b_2().
                r(RegionConfigStore.getInstance().getServerUrl()).
                s(true).
                q();

        HiAnalyticsInstance.a_2 hiAnalyticsInstanceBuilder = new HiAnalyticsInstance.a_2(application);
        hiAnalyticsInstanceBuilder.e(config1);
        hiAnalyticsInstanceBuilder.d(config2);
        try{
            // Picks between the builder's two creation calls depending on whether this helper
            // already holds an instance and whether the manager reports the tag as already
            // initialized.
            if (hiAnalytics == null && !HiAnalyticsManager.getInitFlag("PetalKeyboard")) {
                hiAnalytics = hiAnalyticsInstanceBuilder.a("PetalKeyboard");
            } else {
                hiAnalytics = hiAnalyticsInstanceBuilder.b("PetalKeyboard");
            }
            // Common properties are registered only after the instance exists, because
            // updateCommonProps skips the call while hiAnalytics is null.
            setupCommonProps();
        }catch (Exception e){
            AppLog.logWarning("HiAnalyticsHelper", e.getMessage());
        }
    }

    public void reportEvent(int firstLevelEventId, String secondLevelEventId, LinkedHashMap<String, String> props) {
        // Events sent before a successful init are dropped, not queued.
        if (hiAnalytics != null) {
            hiAnalytics.onStreamEvent(firstLevelEventId, secondLevelEventId, props);
        }
    }

    public void updateCommonProps(LinkedHashMap<String, String> commonProps) {
        if (hiAnalytics != null) {
            hiAnalytics.setCommonProp(0, commonProps);
        }
    }
}
