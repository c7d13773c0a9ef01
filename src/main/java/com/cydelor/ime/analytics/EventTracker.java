/*
 * Static entry points that each build an ordered property map and send the same event name and map
 * to two analytics back ends: AnalyticsHelper with first-level id 0, and MobclickAgent with the
 * application context. They need no setup of their own, but the AnalyticsHelper side only records
 * once that helper's init has succeeded.
 */
package com.cydelor.ime.analytics;

import android.util.Log;

import com.cydelor.ime.base.BaseApplication;
import com.cydelor.ime.util.AppInfoUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedHashMap;

public class EventTracker {

    public static void reportAction(String eventType, String eventPage, ValueActionType actionType, ValueActionId actionId) {
        LinkedHashMap<String, String> props = new LinkedHashMap<>();
        props.put(AnalyticsKey.KEY_ACTION_TYPE.toDisplayString(), actionType.toDisplayString());
        props.put(AnalyticsKey.KEY_ACTION_ID.toDisplayString(), actionId.toDisplayString());
        // The page argument is stored under the text key, not under the action page key.
        props.put(AnalyticsKey.KEY_TEXT.toDisplayString(), eventPage);

        AnalyticsHelper.getInstance().reportEvent(0, eventType, props);
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventType, props);
    }

    public static void reportInstall(String eventType, String click_install, int click_state) {
        LinkedHashMap<String, String> props = new LinkedHashMap<>();
        props.put("uuid", AnalyticsUtils.getDeviceUuid());
        props.put("click_install", click_install);
        // String concatenation turns the int state into its decimal text, so a state of 1 is sent
        // as "1".
        props.put("click_state", "" + click_state);
        AnalyticsHelper.getInstance().reportEvent(0, eventType, props);
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventType, props);
    }

    public static void reportAppOpen(String eventType, String openInput, String packageName) {
        // The app name is looked up from the package name and logged before both values are sent.
        String appName = AppInfoUtils.getAppName(BaseApplication.getInstance(), packageName);
        Log.i("ShowInput", openInput + "--appName:--" + appName);
        LinkedHashMap<String, String> props = new LinkedHashMap<>();
        props.put("uuid", AnalyticsUtils.getDeviceUuid());
        props.put("open_input", openInput);
        props.put("package_name", packageName);
        props.put("app_name", appName);
        AnalyticsHelper.getInstance().reportEvent(0, eventType, props);
        MobclickAgent.onEvent(BaseApplication.getInstance(), eventType, props);
    }
}
