/*
 * Activity lifecycle callbacks that pass only start and stop events to the shared counter in
 * AppLifecycleHelper; every other callback does nothing.
 */
package cn.sylatec.library.hotfix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.sylatec.library.hotfix.util.AppLifecycleHelper;

/**
 * Counts started activities so a loaded patch restarts the process only in the background.
 */
class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Paired with onActivityStopped; with two visible activities the count is 2, and
        // isInBackground reports true only after both have stopped.
        AppLifecycleHelper.onActivityStarted();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        AppLifecycleHelper.onActivityStopped();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
