// Stand-in for HiAnalytics' HiAnalyticsManager: whether an instance was created for a tag.
package com.huawei.hianalytics.process;

public class HiAnalyticsManager {
    public static boolean getInitFlag(String tag) {
        return HiAnalyticsInstance.INSTANCES.containsKey(tag);
    }
}
