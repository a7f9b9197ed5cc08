/*
 * Dagger Factory for OkHttpClient.Builder. Each get() takes the HTTP helper and a Context from
 * their providers and calls DsmHttpServiceModule.provideOkHttpClientBuilder. By default that
 * yields a new builder with 20-second connect, read and write timeouts. The builder then feeds the
 * OkHttpClient factory, where further settings can be applied before build().
 */
package cn.sylatec.android.aspirin.dsm.http;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DsmHttpServiceModule_ProvideOkHttpClientBuilderFactory
    implements Factory<OkHttpClient.Builder> {
  /**
   * Supplies the helper whose builder method may be overridden to change timeouts or add settings.
   */
  private final Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider;

  /**
   * Passed on to the helper, which does not use it in its default form.
   */
  private final Provider<Context> contextProvider;

  public DsmHttpServiceModule_ProvideOkHttpClientBuilderFactory(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<Context> contextProvider) {
    this.dsmHttpServiceModuleHelperProvider = dsmHttpServiceModuleHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient.Builder get() {
    return provideInstance(dsmHttpServiceModuleHelperProvider, contextProvider);
  }

  public static OkHttpClient.Builder provideInstance(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<Context> contextProvider) {
    // Both providers are resolved on each call, so each get() hands out a separate builder and
    // changes to one do not reach another.
    return proxyProvideOkHttpClientBuilder( dsmHttpServiceModuleHelperProvider.get()
        , contextProvider.get());
  }

  public static DsmHttpServiceModule_ProvideOkHttpClientBuilderFactory create(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<Context> contextProvider) {
    return new DsmHttpServiceModule_ProvideOkHttpClientBuilderFactory(
        dsmHttpServiceModuleHelperProvider, contextProvider);
  }

  public static OkHttpClient.Builder proxyProvideOkHttpClientBuilder(
      DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper,
      Context context) {
    // A null builder throws a NullPointerException here, before any client can be built from it.
    return Preconditions.checkNotNull(DsmHttpServiceModule.provideOkHttpClientBuilder(
        dsmHttpServiceModuleHelper, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
