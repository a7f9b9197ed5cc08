/*
 * Assigns both dispatcher fields of a DsmAndroidInjectionHolder from two providers. Being in the
 * same package lets it write those package-private fields. injectMembers asks each provider for a
 * value on every call and stores the result in the holder. The static inject methods let generated
 * component code set one field at a time without going through the providers.
 */
package cn.sylatec.android.aspirin.dsm.di.injection;

import android.app.Activity;
import android.support.v4.app.Fragment;

import cn.sylatec.android.aspirin.dsm.di.dispatching.DsmDispatchingAndroidInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DsmAndroidInjectionHolder_MembersInjector implements MembersInjector<DsmAndroidInjectionHolder> {
    private final Provider<DsmDispatchingAndroidInjector<Activity>> activityInjectorProvider;
    private final Provider<DsmDispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

    public DsmAndroidInjectionHolder_MembersInjector(
            Provider<DsmDispatchingAndroidInjector<Activity>> activityInjectorProvider, 
            Provider<DsmDispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
        this.activityInjectorProvider = activityInjectorProvider;
        this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    }

    public static MembersInjector<DsmAndroidInjectionHolder> create(
            Provider<DsmDispatchingAndroidInjector<Activity>> activityInjectorProvider, 
            Provider<DsmDispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider) {
        return new DsmAndroidInjectionHolder_MembersInjector(activityInjectorProvider, supportFragmentInjectorProvider);
    }

    @Override
    public void injectMembers(DsmAndroidInjectionHolder instance) {
        // The two assignments are independent, so their order does not matter.
        injectActivityInjector(instance, activityInjectorProvider.get());
        injectSupportFragmentInjector(instance, supportFragmentInjectorProvider.get());
    }

    /**
     * Overwrites any dispatcher the holder already had. Dispatchers merged into the old one are no
     * longer reachable through the holder.
     */
    public static void injectActivityInjector(DsmAndroidInjectionHolder instance, DsmDispatchingAndroidInjector<Activity> activityInjector) {
        instance.activityInjector = activityInjector;
    }

    /**
     * Same overwrite rule as the activity field, applied to the support fragment dispatcher.
     */
    public static void injectSupportFragmentInjector(DsmAndroidInjectionHolder instance, DsmDispatchingAndroidInjector<Fragment> supportFragmentInjector) {
        instance.supportFragmentInjector = supportFragmentInjector;
    }
}
