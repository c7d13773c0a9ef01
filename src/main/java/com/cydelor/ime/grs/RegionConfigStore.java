/*
 * Process-wide holder of three service URLs as LiveData that observers can watch. updateConfig
 * copies the entries keyed by the analytics service name, "USERCENTER" and "SEARCH2" into the
 * LiveData, and useDefaultConfig blanks all three. Both use setValue, so LiveData requires them to
 * run on the main thread.
 */
package com.cydelor.ime.grs;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import java.util.Map;

public class RegionConfigStore {

    private static RegionConfigStore instance = new RegionConfigStore();

    public MutableLiveData<String> userCenterUrl = new MutableLiveData<>();
    public MutableLiveData<String> analyticsUrl = new MutableLiveData<>();
    public  MutableLiveData<String> searchUrl = new MutableLiveData<>();


    public static RegionConfigStore getInstance() {
        return instance;
    }

    private boolean isSameValue(String before, String after) {
        // True only for a non-empty, equal value. Example: "a" to "a" skips the set, but "" to ""
        // still sets, so empty values always notify.
        return !TextUtils.isEmpty(before) && before.equals(after);
    }

    public String getServerUrl() {
        return analyticsUrl.getValue();
    }

    public String getSearchUrl() {
        return searchUrl.getValue();
    }

    public String getBaseUrl() {
        return userCenterUrl.getValue();
    }

    public void useDefaultConfig() {
        analyticsUrl.setValue("");
        userCenterUrl.setValue("");
        searchUrl.setValue("");
    }

    public void updateConfig(Map<String, String> serviceUrl) {

        if (!isSameValue(analyticsUrl.getValue(), serviceUrl.get("com.huawei.cloud.hianalytics"))) {
            // A missing analytics key sets null, while the other two fall back to "".
            analyticsUrl.setValue(serviceUrl.get("com.huawei.cloud.hianalytics"));
        }

        if (!isSameValue(userCenterUrl.getValue(), serviceUrl.getOrDefault("USERCENTER", ""))) {
            userCenterUrl.setValue(serviceUrl.getOrDefault("USERCENTER", ""));
        }
        
        // Set without the sameness check, so search observers fire on every update even when the
        // URL is unchanged.
        searchUrl.setValue(serviceUrl.getOrDefault("SEARCH2", ""));
    }

}
