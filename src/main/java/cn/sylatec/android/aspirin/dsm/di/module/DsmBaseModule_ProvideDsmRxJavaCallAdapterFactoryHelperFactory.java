/*
 * Dagger Factory that yields a DsmRxJavaCallAdapterFactoryHelper on each get(). It takes the
 * Application from its provider, asks DsmBaseModule (and through it the default DsmConfig) for the
 * helper, and rejects null. No result is cached, so repeated get() calls consult the config again.
 */
package cn.sylatec.android.aspirin.dsm.di.module;

import android.app.Application;

import cn.sylatec.android.aspirin.dsm.base.http.factory.DsmRxJavaCallAdapterFactoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DsmBaseModule_ProvideDsmRxJavaCallAdapterFactoryHelperFactory
    implements Factory<DsmRxJavaCallAdapterFactoryHelper> {
  /**
   * Read on every get() rather than at construction.
   */
  private final Provider<Application> applicationProvider;

  public DsmBaseModule_ProvideDsmRxJavaCallAdapterFactoryHelperFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DsmRxJavaCallAdapterFactoryHelper get() {
    return provideInstance(applicationProvider);
  }

  public static DsmRxJavaCallAdapterFactoryHelper provideInstance(
      Provider<Application> applicationProvider) {
    // The Application is fetched at call time, so the factory can be created before any instance
    // is requested.
    return proxyProvideDsmRxJavaCallAdapterFactoryHelper(applicationProvider.get());
  }

  public static DsmBaseModule_ProvideDsmRxJavaCallAdapterFactoryHelperFactory create(
      Provider<Application> applicationProvider) {
    return new DsmBaseModule_ProvideDsmRxJavaCallAdapterFactoryHelperFactory(applicationProvider);
  }

  public static DsmRxJavaCallAdapterFactoryHelper proxyProvideDsmRxJavaCallAdapterFactoryHelper(
      Application application) {
    // A null helper from the config makes checkNotNull throw a NullPointerException with this
    // message instead of passing null on.
    return Preconditions.checkNotNull(DsmBaseModule.provideDsmRxJavaCallAdapterFactoryHelper(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
