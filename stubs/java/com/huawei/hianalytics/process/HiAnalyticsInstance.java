// Stand-in for HiAnalytics' HiAnalyticsInstance and its Builder (a_2): keeps the events and common properties it is handed in static lists; sends nothing.
package com.huawei.hianalytics.process;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HiAnalyticsInstance {
    static final Map<String, HiAnalyticsInstance> INSTANCES = new ConcurrentHashMap<>();
    /** Every onStreamEvent call, in order. */
    public static final List<Event> EVENTS = Collections.synchronizedList(new ArrayList<>());
    /** Every setCommonProp call, in order. */
    public static final List<LinkedHashMap<String, String>> COMMON_PROPS = Collections.synchronizedList(new ArrayList<>());

    public final String tag;
    public com.huawei.hianalytics.process.a_2 operConfig;
    public com.huawei.hianalytics.process.a_2 maintConfig;

    private HiAnalyticsInstance(String tag) {
        this.tag = tag;
    }

    public void onStreamEvent(int type, String eventId, LinkedHashMap<String, String> props) {
        EVENTS.add(new Event(tag, type, eventId, props));
    }

    public void setCommonProp(int type, LinkedHashMap<String, String> props) {
        COMMON_PROPS.add(props);
    }

    public static class Event {
        public final String tag;
        public final int type;
        public final String eventId;
        public final LinkedHashMap<String, String> props;

        Event(String tag, int type, String eventId, LinkedHashMap<String, String> props) {
            this.tag = tag;
            this.type = type;
            this.eventId = eventId;
            this.props = props;
        }
    }

    public static class a_2 {
        private com.huawei.hianalytics.process.a_2 operConfig;
        private com.huawei.hianalytics.process.a_2 maintConfig;

        public a_2(Context context) {
        }

        public a_2 e(com.huawei.hianalytics.process.a_2 config) {
            operConfig = config;
            return this;
        }

        public a_2 d(com.huawei.hianalytics.process.a_2 config) {
            maintConfig = config;
            return this;
        }

        /** Creates the instance for a tag, or returns the one that exists. */
        public HiAnalyticsInstance a(String tag) {
            INSTANCES.computeIfAbsent(tag, HiAnalyticsInstance::new);
            return b(tag);
        }

        /** Applies this builder's configs to the tag's instance; null when none was created. */
        public HiAnalyticsInstance b(String tag) {
            HiAnalyticsInstance instance = INSTANCES.get(tag);
            if (instance != null) {
                instance.operConfig = operConfig;
                instance.maintConfig = maintConfig;
            }
            return instance;
        }
    }
}
