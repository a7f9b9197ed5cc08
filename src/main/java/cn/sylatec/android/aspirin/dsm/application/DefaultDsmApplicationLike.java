/*
 * Gives the application lifecycle callbacks empty bodies, so a subclass overrides only the events
 * it needs. It also offers accessors for the shared Application, the default core component and an
 * injection holder. The first two read from DsmCoreApplicationDelegate and the last comes from
 * DsmAndroidInjectionHolder.
 */
package cn.sylatec.android.aspirin.dsm.application;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import cn.sylatec.android.aspirin.dsm.di.component.DsmCoreComponent;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmAndroidInjectionHolder;
import cn.sylatec.android.aspirin.dsm.di.injection.DsmCoreApplicationDelegate;

public class DefaultDsmApplicationLike implements DsmApplicationLifeCycle {

    /**
     * All six lifecycle hooks here have empty bodies; override one in a subclass to react to that
     * event.
     */
    @Override public void onCreate() {

    }

    @Override public void onTerminate() {

    }

    @Override public void onLowMemory() {

    }

    @Override public void onTrimMemory(int level) {

    }

    @Override public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override public void onBaseContextAttached(Context base) {

    }

    public Application getApplication() {
        // Reads the application from the delegate on each call; this object keeps no reference of
        // its own.
        return DsmCoreApplicationDelegate.getApplication();
    }

    public DsmCoreComponent getDsmCoreComponent() {
        return DsmCoreApplicationDelegate.getDefaultDsmCoreComponent();
    }

    public DsmAndroidInjectionHolder getInjectHolder() {
        // Asks DsmAndroidInjectionHolder.newInstance() on each call rather than keeping a holder
        // in a field.
        return DsmAndroidInjectionHolder.newInstance();
    }
}
