/*
 * Holds one dispatcher for activities and one for support fragments, and exposes them through
 * dagger-android's HasActivityInjector and HasSupportFragmentInjector. A process-wide default
 * holder is created lazily. register has a component inject a fresh holder and then calls submit,
 * which merges that holder's bindings into the default. This lets bindings from several components
 * collect in one place.
 */
package cn.sylatec.android.aspirin.dsm.di.injection;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.sylatec.android.aspirin.dsm.di.component.DsmCommonComponent;
import cn.sylatec.android.aspirin.dsm.di.dispatching.DsmDispatchingAndroidInjector;

import dagger.android.HasActivityInjector;
import dagger.android.support.HasSupportFragmentInjector;

public class DsmAndroidInjectionHolder implements HasActivityInjector, HasSupportFragmentInjector {


    private static DsmAndroidInjectionHolder sInstance;

    private DsmAndroidInjectionHolder() {
    }

    public static DsmAndroidInjectionHolder newInstance()
    {
        return new DsmAndroidInjectionHolder();
    }

    public static void setDefault(DsmAndroidInjectionHolder target) {
        sInstance = target;
    }

    /**
     * Creates the default holder on first use with a lock-guarded double check. A holder passed to
     * setDefault is returned instead.
     */
    public static DsmAndroidInjectionHolder getDefault() {
        if (sInstance == null) {
            synchronized (DsmAndroidInjectionHolder.class) {
                if (sInstance == null) {
                    sInstance = newInstance();
                }
            }
        }
        return sInstance;
    }

    /**
     * Package-private so the generated members injector can assign it. It stays null until a
     * component injects this holder.
     */
    DsmDispatchingAndroidInjector<Activity> activityInjector;

    DsmDispatchingAndroidInjector<Fragment> supportFragmentInjector;

    @Override
    public DsmDispatchingAndroidInjector<Activity> activityInjector() {
        return activityInjector;
    }

    public static DsmAndroidInjectionHolder register(DsmCommonComponent component)
    {
        component.inject(newInstance())
            .submit();
        return getDefault();
    }

    /**
     * Both this holder and the default must already have their dispatchers injected, or a
     * NullPointerException follows. The merge copies the current entries only.
     */
    public DsmAndroidInjectionHolder submit()
    {
        getDefault().activityInjector().addSubDispatchingInjector(this.activityInjector());
        getDefault().supportFragmentInjector().addSubDispatchingInjector(this.supportFragmentInjector());
        return this;
    }

    @Override
    public DsmDispatchingAndroidInjector<Fragment> supportFragmentInjector() {
        return supportFragmentInjector;
    }
}
