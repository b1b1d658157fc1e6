package com.umeng.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the analytics SDK (an outside service that is not rebuilt): it keeps the events
 * sent to it, each as its id and values.
 */
public class MobclickAgent {
    public static final List<Map.Entry<String, Map<String, Object>>> events = new CopyOnWriteArrayList<>();

    public static void onEventObject(Context context, String eventId, Map<String, Object> values) {
        events.add(Map.entry(eventId, new HashMap<>(values)));
    }
}
