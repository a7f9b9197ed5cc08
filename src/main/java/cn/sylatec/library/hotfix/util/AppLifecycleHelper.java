/*
 * Keeps one process-wide count of started activities, guarded by the class lock, and
 * isInBackground is derived from it. ScreenOffWaiter registers a receiver for screen-off
 * broadcasts and removes it on the first one, before calling its listener.
 */
package cn.sylatec.library.hotfix.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Whether the app is in the background (counted by the hot-fix LifecycleCallbacks), and a waiter
 * that calls back once when the screen turns off.
 */
public class AppLifecycleHelper {

    private static int startedActivities;

    public static synchronized void onActivityStarted() {
        startedActivities++;
    }

    public static synchronized void onActivityStopped() {
        // The floor at zero keeps an extra stop from driving the count negative, which would make
        // isInBackground false with nothing started.
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    public static synchronized boolean isInBackground() {
        return startedActivities == 0;
    }

    public static class ScreenOffWaiter {

        public interface ScreenOffListener {
            void onScreenOff();
        }

        public ScreenOffWaiter(final Context context, final ScreenOffListener listener) {
            IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context receiverContext, Intent intent) {
                    if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                        // Unregisters through the captured context, the same one the receiver was
                        // registered on.
                        context.unregisterReceiver(this);
                        if (listener != null) {
                            listener.onScreenOff();
                        }
                    }
                }
            }, filter);
        }
    }
}
