/*
 * Buffers event maps in memory and hands them to LogUploader in batches, after an add or on a
 * direct flush call.
 */
package cn.sylatec.library.log;

import android.content.Context;

import cn.sylatec.library.log.net.LogUploader;
import cn.sylatec.library.log.util.DebugLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 事件缓存管理
 */

class EventCache {

    private static Vector<Map<String, Object>> events = new Vector<>();
    private static ConcurrentHashMap<String, Map<String, Object>> pendingByKey = new ConcurrentHashMap<>();

    public static void add(Context context, Map<String, Object> log) {
        DebugLog.logInfo(log.toString());
        events.add(log);
        DebugLog.logInfo("cache size:" + events.size());
        // Only an add that pushes the size past five flushes: five buffered events wait, and the
        // sixth sends all six.
        if (events.size() > 5) {
            flush(context);
        }
    }

    public static void flush(Context context) {
        List<Map<String, Object>> temp = new ArrayList<>();
        // Copying and clearing under the vector's own lock stops an add from another thread from
        // slipping in between the two steps and being cleared unsent; the upload then runs outside
        // the lock.
        synchronized (events) {
            temp.addAll(events);
            events.clear();
        }
        if (!temp.isEmpty()) {
            LogUploader.uploadEvents(context, temp);
        }
    }

}
