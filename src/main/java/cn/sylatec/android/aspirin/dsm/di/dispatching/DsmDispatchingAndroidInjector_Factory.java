/*
 * Builds DsmDispatchingAndroidInjector instances from a provider of the class-to-factory map.
 * create wraps the provider, and get delegates to provideInstance, which asks the provider for the
 * map on every call. newDsmDispatchingAndroidInjector builds directly from a map that is already
 * in hand.
 */
package cn.sylatec.android.aspirin.dsm.di.dispatching;

import dagger.android.AndroidInjector;
import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class DsmDispatchingAndroidInjector_Factory<T> implements Factory<DsmDispatchingAndroidInjector<T>> {
    private final Provider<Map<Class<? extends T>, Provider<AndroidInjector.Factory<? extends T>>>> injectorFactoriesProvider;

    public DsmDispatchingAndroidInjector_Factory(Provider<Map<Class<? extends T>, Provider<AndroidInjector.Factory<? extends T>>>> injectorFactoriesProvider){
        this.injectorFactoriesProvider = injectorFactoriesProvider;
    }

    @Override
    public DsmDispatchingAndroidInjector<T> get() {
        return provideInstance(injectorFactoriesProvider);
    }

    /**
     * The provider is queried here, so the map is read at construction time and not when the
     * factory is created.
     */
    public static <T> DsmDispatchingAndroidInjector<T> provideInstance(Provider<Map<Class<? extends T>, Provider<AndroidInjector.Factory<? extends T>>>> injectorFactoriesProvider){
        return new DsmDispatchingAndroidInjector<T>(injectorFactoriesProvider.get());
    }

    public static <T> DsmDispatchingAndroidInjector_Factory<T> create(Provider<Map<Class<? extends T>, Provider<AndroidInjector.Factory<? extends T>>>> injectorFactoriesProvider){
        return new DsmDispatchingAndroidInjector_Factory<T>(injectorFactoriesProvider);
    }

    public static <T> DsmDispatchingAndroidInjector<T> newDsmDispatchingAndroidInjector(Map<Class<? extends T>, Provider<AndroidInjector.Factory<? extends T>>> injectorFactories){
        return new DsmDispatchingAndroidInjector<T>(injectorFactories);
    }
}
