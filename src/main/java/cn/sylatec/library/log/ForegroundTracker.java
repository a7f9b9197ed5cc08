/*
 * Detects when the app moves between foreground and background by counting activities that are
 * started but not yet stopped, and uses those moments to send logs.
 */
package cn.sylatec.library.log;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.sylatec.library.log.net.LogUploader;
import cn.sylatec.library.log.util.DebugLog;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Started minus stopped activities, where 0 means none is visible; going from 0 to 1 posts
     * stored log files, and going from 1 to 0 flushes buffered events and posts stored files
     * again.
     */
    private int activityCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activityCount == 0) {
            DebugLog.logInfo("AppLifecycle app into foreground ");
            LogUploader.uploadLocalFiles(activity);
        }
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityCount--;
        if (activityCount == 0) {
            DebugLog.logInfo("AppLifecycle app into background ");
            EventCache.flush(activity);
            LogUploader.uploadLocalFiles(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
