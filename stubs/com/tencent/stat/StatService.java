// Stand-in for the Tencent MTA analytics SDK (com.tencent.stat.StatService), which no registry
// serves. Nothing is sent anywhere: page visits and custom events are kept in memory only.
package com.tencent.stat;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class StatService {

    private static final List<String> events = new ArrayList<>();
    private static String currentPage;

    public static void onResume(Context context) {
        currentPage = context == null ? null : context.getClass().getName();
    }

    public static void onPause(Context context) {
        currentPage = null;
    }

    public static void trackCustomKVEvent(Context context, String eventId, Properties properties) {
        synchronized (events) {
            events.add(properties == null ? eventId : eventId + properties);
        }
    }

    /** Events tracked so far, oldest first. */
    public static List<String> getTrackedEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }

    /** The page between onResume and onPause, or null. */
    public static String getCurrentPage() {
        return currentPage;
    }
}
