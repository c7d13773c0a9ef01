// Stand-in for Umeng's MobclickAgent: keeps the events it is handed in a static list; sends nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    /** Every onEvent call as {event id, its map}, in order. */
    public static final List<Map.Entry<String, Map<String, String>>> EVENTS = Collections.synchronizedList(new ArrayList<>());
    public static volatile PageMode pageMode;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        EVENTS.add(new AbstractMap.SimpleImmutableEntry<>(eventId, params));
    }
}
