/*
 * Dagger Factory that turns a DsmRxJavaCallAdapterFactoryHelper into the CallAdapter.Factory used
 * by Retrofit. get() reads the helper from its provider, passes it to
 * DsmHttpServiceModule.provideCallAdapterFactory and checks the result for null. The static create
 * and proxy methods let callers build the factory or run the provision without holding an
 * instance.
 */
package cn.sylatec.android.aspirin.dsm.http;

import cn.sylatec.android.aspirin.dsm.base.http.factory.DsmRxJavaCallAdapterFactoryHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.CallAdapter;

public final class DsmHttpServiceModule_ProvideCallAdapterFactoryFactory
    implements Factory<CallAdapter.Factory> {
  /**
   * Queried on every get(). This class keeps no cached result.
   */
  private final Provider<DsmRxJavaCallAdapterFactoryHelper>
      dsmRxJavaCallAdapterFactoryHelperProvider;

  public DsmHttpServiceModule_ProvideCallAdapterFactoryFactory(
      Provider<DsmRxJavaCallAdapterFactoryHelper> dsmRxJavaCallAdapterFactoryHelperProvider) {
    this.dsmRxJavaCallAdapterFactoryHelperProvider = dsmRxJavaCallAdapterFactoryHelperProvider;
  }

  @Override
  public CallAdapter.Factory get() {
    return provideInstance(dsmRxJavaCallAdapterFactoryHelperProvider);
  }

  public static CallAdapter.Factory provideInstance(
      Provider<DsmRxJavaCallAdapterFactoryHelper> dsmRxJavaCallAdapterFactoryHelperProvider) {
    // The helper is fetched at call time, so a provider that returns a new helper each time yields
    // a new adapter factory each time.
    return proxyProvideCallAdapterFactory(dsmRxJavaCallAdapterFactoryHelperProvider.get());
  }

  public static DsmHttpServiceModule_ProvideCallAdapterFactoryFactory create(
      Provider<DsmRxJavaCallAdapterFactoryHelper> dsmRxJavaCallAdapterFactoryHelperProvider) {
    return new DsmHttpServiceModule_ProvideCallAdapterFactoryFactory(
        dsmRxJavaCallAdapterFactoryHelperProvider);
  }

  public static CallAdapter.Factory proxyProvideCallAdapterFactory(
      DsmRxJavaCallAdapterFactoryHelper dsmRxJavaCallAdapterFactoryHelper) {
    // A null adapter factory throws a NullPointerException here instead of reaching Retrofit.
    return Preconditions.checkNotNull(DsmHttpServiceModule.provideCallAdapterFactory(
        dsmRxJavaCallAdapterFactoryHelper),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
