/*
 * Public entry point of the logging library: init wires up foreground tracking and posts leftover
 * zip files, onEvent drops a null context or a null or empty map before reporting, and setDebug
 * and flushCache forward to config and cache.
 */
package cn.sylatec.library.log;

import android.app.Application;
import android.content.Context;

import cn.sylatec.library.log.net.LogUploader;
import cn.sylatec.library.log.util.DebugLog;

import java.util.Map;

/**
 * 统一访问入口
 */

public class LogAgent {

    /**
     * A single static tracker is registered by init, so its activity count lasts as long as the
     * process.
     */
    private static ForegroundTracker lifecycleCallbacks = new ForegroundTracker();

    public static void init(Application application) {
        if (null != application) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            LogUploader.uploadZipFiles(application);
        } else {
            DebugLog.logInfo("initialize: context is Null");
        }
    }

    public static void onEvent(Context context, Map<String, Object> event) {
        if (context == null) {
            DebugLog.logInfo("onEvent: context is Null");
        } else if (event == null || event.isEmpty()) {
            DebugLog.logInfo("onEvent: hashMap is Null");
        } else {
            EventReporter.onEvent(context, event);
        }
    }

    public static void setDebug(boolean debug) {
        LogConfig.debugEnabled = debug;
    }


    public static void flushCache(Context context) {
        EventCache.flush(context);
    }
}
