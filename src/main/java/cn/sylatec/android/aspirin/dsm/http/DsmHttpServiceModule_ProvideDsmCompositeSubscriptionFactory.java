/*
 * Dagger Factory for DsmCompositeSubscription. On each get() it takes the HTTP helper and a
 * Context from their providers, passes both to
 * DsmHttpServiceModule.provideDsmCompositeSubscription and rejects a null result. Because nothing
 * is cached and the default helper creates a new DsmCompositeSubscriptionImpl per call, each get()
 * normally returns a distinct subscription.
 */
package cn.sylatec.android.aspirin.dsm.http;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.life.DsmCompositeSubscription;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DsmHttpServiceModule_ProvideDsmCompositeSubscriptionFactory
    implements Factory<DsmCompositeSubscription> {
  /**
   * Supplies the helper whose provideDsmCompositeSubscription decides the concrete type.
   */
  private final Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider;

  /**
   * Passed through to the helper, which ignores it by default.
   */
  private final Provider<Context> contextProvider;

  public DsmHttpServiceModule_ProvideDsmCompositeSubscriptionFactory(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<Context> contextProvider) {
    this.dsmHttpServiceModuleHelperProvider = dsmHttpServiceModuleHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public DsmCompositeSubscription get() {
    return provideInstance(dsmHttpServiceModuleHelperProvider, contextProvider);
  }

  public static DsmCompositeSubscription provideInstance(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<Context> contextProvider) {
    // Both providers are queried on every call, the helper first and then the context.
    return proxyProvideDsmCompositeSubscription(dsmHttpServiceModuleHelperProvider.get(),
        contextProvider.get());
  }

  public static DsmHttpServiceModule_ProvideDsmCompositeSubscriptionFactory create(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<Context> contextProvider) {
    return new DsmHttpServiceModule_ProvideDsmCompositeSubscriptionFactory(
        dsmHttpServiceModuleHelperProvider, contextProvider);
  }

  public static DsmCompositeSubscription proxyProvideDsmCompositeSubscription(
      DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper, Context context) {
    // checkNotNull throws a NullPointerException with this message if an overriding helper returns
    // null.
    return Preconditions.checkNotNull(DsmHttpServiceModule.provideDsmCompositeSubscription(
        dsmHttpServiceModuleHelper, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
