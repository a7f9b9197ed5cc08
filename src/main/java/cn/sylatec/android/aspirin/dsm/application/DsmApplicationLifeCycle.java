/*
 * Mirrors the Application lifecycle, so a module can react to start-up, termination, memory
 * pressure and configuration changes without subclassing Application.
 */
package cn.sylatec.android.aspirin.dsm.application;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application callbacks that a module receives from DsmCoreApplicationDelegate.
 */
public interface DsmApplicationLifeCycle {

    void onCreate();

    void onTerminate();

    void onLowMemory();

    void onTrimMemory(int level);

    void onConfigurationChanged(Configuration newConfig);

    /**
     * Matches Application.attachBaseContext, which Android calls before onCreate.
     */
    void onBaseContextAttached(Context base);
}
