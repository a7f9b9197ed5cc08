/*
 * Dagger Factory that yields a DsmHttpServiceModuleHelper on each get(). It pulls the Application
 * from its provider, passes it to DsmBaseModule.provideDsmHttpServiceModuleHelper and rejects a
 * null result. Nothing is cached here, so every get() goes back to DsmConfig.
 */
package cn.sylatec.android.aspirin.dsm.di.module;

import android.app.Application;

import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModuleHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DsmBaseModule_ProvideDsmHttpServiceModuleHelperFactory
    implements Factory<DsmHttpServiceModuleHelper> {
  /**
   * Queried only when an instance is requested, not when the factory is constructed.
   */
  private final Provider<Application> applicationProvider;

  public DsmBaseModule_ProvideDsmHttpServiceModuleHelperFactory(
      Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public DsmHttpServiceModuleHelper get() {
    return provideInstance(applicationProvider);
  }

  public static DsmHttpServiceModuleHelper provideInstance(
      Provider<Application> applicationProvider) {
    // The Application is read at call time and then handed to the module method.
    return proxyProvideDsmHttpServiceModuleHelper(applicationProvider.get());
  }

  public static DsmBaseModule_ProvideDsmHttpServiceModuleHelperFactory create(
      Provider<Application> applicationProvider) {
    return new DsmBaseModule_ProvideDsmHttpServiceModuleHelperFactory(applicationProvider);
  }

  public static DsmHttpServiceModuleHelper proxyProvideDsmHttpServiceModuleHelper(
      Application application) {
    // If the config returns null, checkNotNull throws a NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(DsmBaseModule.provideDsmHttpServiceModuleHelper(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
