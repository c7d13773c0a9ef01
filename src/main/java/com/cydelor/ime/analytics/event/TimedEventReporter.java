/*
 * Times one operation and sends it as an analytics event. The caller sets featureName and
 * interfaceName, calls markStarted, and later calls finish or success. Those set the status, stamp
 * the finish time and call report. report checks the required fields and builds an ordered
 * parameter map from the interface name, status, duration in whole seconds and any extras. It
 * sends the map to both MobclickAgent and AnalyticsHelper and then resets the step times, status
 * and extras. featureName is only checked for presence and is not put into the parameters.
 */
package com.cydelor.ime.analytics.event;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.cydelor.ime.analytics.AnalyticsHelper;
import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.AppLog;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TimedEventReporter {

    /**
     * One slot per step, in order: index 0 is the start stamped by markStarted, and the last index
     * is the finish stamped by markFinished.
     */
    private static final String[] STEP_KEYS = new String[]{
            "1_load", "2_started", "3_visible", "4_finished"
    };

    private final String eventName;
    private String featureName;
    private String interfaceName;
    /**
     * This non-empty default lets report pass its status check even when no status was ever set.
     */
    private String statusCode = "NoDefined";
    /**
     * Boxed Long, so null marks a step that was never recorded.
     */
    private final Long[] stepTimes;

    @Nullable
    private Bundle extras;

    /**
     * @param eventName the event ID in Analytics.
     */
    public TimedEventReporter(String eventName) {
        this.eventName = eventName;
        this.stepTimes = new Long[STEP_KEYS.length];
    }

    /**
     * Reset the reporter to stopped status.
     * @return itself
     */
    public TimedEventReporter reset() {
        // featureName and interfaceName are left untouched, so one reporter can be reused for the
        // same feature and interface.
        statusCode = "NoDefined";
        extras = null;
        Arrays.fill(stepTimes, null);

        return this;
    }

    /**
     * Report the event to the Analytic system.
     * @return true if the event is sent.
     */
    public boolean report() {
        if (TextUtils.isEmpty(featureName) || TextUtils.isEmpty(interfaceName)) {
            Log.e("AnalyticsDFX", "No featureName or interfaceName");
            return false;
        }

        if (TextUtils.isEmpty(statusCode)) {
            Log.e("AnalyticsDFX", "No status code");
            return false;
        }

        // The start time is required because it is the fallback base for the duration below.
        if (stepTimes[0] == null) {
            Log.e("AnalyticsDFX", "No Time Consuming");
            return false;
        }

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("interface_name", interfaceName);
        params.put("status_code", statusCode == null ? "" : statusCode);

        JSONObject jErrorResults = new JSONObject();
        try {
            for (int i = 0; i < STEP_KEYS.length; i++) {
                if (stepTimes[i] != null) {
                    jErrorResults.put(STEP_KEYS[i], stepTimes[i]);
                }
            }
        } catch (JSONException e) {
            Log.e("AnalyticsDFX", "report steps json exception.");
        }

        // The duration runs from the finish slot back to "2_started" if that was recorded,
        // otherwise back to the start. The finish slot must already be set. Example: start 1000,
        // finish 4500 gives 3500 ms, which integer division turns into "3".
        long costTime = stepTimes[3] - (stepTimes[1] != null ? stepTimes[1] : stepTimes[0]);
        params.put("time_consuming", costTime / 1000 + "");

        // Each extra is stored as its toString. An extra whose key matches an earlier parameter,
        // such as "status_code", replaces that value.
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    params.put(key, value.toString());
                }
            }
        }

        AppLog.logNotice("AnalyticsDFX", params.toString());

        // The same map goes to Umeng and to AnalyticsHelper, with 0 as its first argument.
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventName, params);
        AnalyticsHelper.getInstance().reportEvent(0, eventName, params);

        // Clearing after a successful send means the next timing starts with empty steps and the
        // default status. Failed checks return before this line and keep the state.
        reset();

        return true;
    }

    /**
     * A null or empty statusCodes keeps the current status, which is "NoDefined" after a reset.
     */
    public void finish(String statusCodes){
        if (!TextUtils.isEmpty(statusCodes)) {
            statusCode(statusCodes);
        }
        markFinished();
        report();
    }

    public void success() {
        statusCode("success");
        markFinished();
        report();
    }

    /**
     * @param featureName name of the feature
     * @return itself
     */
    public TimedEventReporter featureName(String featureName) {
        this.featureName = featureName;
        return this;
    }

    /**
     * @param interfaceName the interface name
     * @return itself
     */
    public TimedEventReporter interfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
        return this;
    }

    /**
     * A null status is ignored. Anything longer than 256 characters is cut to its first 256.
     */
    public TimedEventReporter statusCode(String statusCode) {
        if(statusCode == null){
            return this;
        }
        if (statusCode.length() > 256) {
            statusCode = statusCode.substring(0, 256);
        }
        this.statusCode = statusCode;
        return this;
    }

    public TimedEventReporter markFinished() {
        // Writes the last slot, index 3, which report uses as the end of the duration.
        stepTimes[STEP_KEYS.length - 1] = System.currentTimeMillis();
        return this;
    }

    public TimedEventReporter markStarted() {
        stepTimes[0] = System.currentTimeMillis();
        return this;
    }
}
