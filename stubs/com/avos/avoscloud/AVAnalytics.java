// Stand-in for the LeanCloud analytics SDK (com.avos.avoscloud.AVAnalytics), which no registry
// serves. Nothing is sent anywhere: each event is counted in memory, per event id and label.
package com.avos.avoscloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AVAnalytics {

    private static final Map<String, Integer> eventCounts = new HashMap<>();

    private AVAnalytics() {
    }

    public static void onEvent(Context context, String eventId) {
        onEvent(context, eventId, null);
    }

    /** A numeric label (the callers pass content ids) is counted like its text. */
    public static void onEvent(Context context, String eventId, int label) {
        onEvent(context, eventId, String.valueOf(label));
    }

    public static void onEvent(Context context, String eventId, String label) {
        String key = label == null ? eventId : eventId + ":" + label;
        synchronized (eventCounts) {
            Integer count = eventCounts.get(key);
            eventCounts.put(key, count == null ? 1 : count + 1);
        }
    }
}
