// Stand-in for the Bugtags SDK (com.bugtags.library), not served by any registry: records the
// settings it is started with and reports nothing anywhere.
package com.bugtags.library;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;

public class Bugtags {

    public static final int BTGInvocationEventNone = 0;
    public static final int BTGInvocationEventShake = 1;
    public static final int BTGInvocationEventBubble = 2;

    private static boolean started;

    public static void start(String appKey, Application application, int invocationEvent,
            BugtagsOptions options) {
        started = true;
    }

    public static void start(String appKey, Application application, int invocationEvent) {
        start(appKey, application, invocationEvent, null);
    }

    public static boolean isStarted() {
        return started;
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }

    public static void onDispatchTouchEvent(Activity activity, MotionEvent event) {
    }

    public static void sendException(Throwable throwable) {
    }
}
