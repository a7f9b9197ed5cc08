/*
 * Dagger Factory for OkHttpClient. Each get() takes the HTTP helper, a Context and an
 * OkHttpClient.Builder from three providers and has the helper build the client. Control flows
 * from the builder factory through here, so timeouts and other settings are fixed when build()
 * runs. Nothing is cached, so each get() builds a new client from a freshly provided builder
 * unless the providers themselves reuse objects.
 */
package cn.sylatec.android.aspirin.dsm.http;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DsmHttpServiceModule_ProvideOkHttpClientFactory
    implements Factory<OkHttpClient> {
  /**
   * Supplies the helper whose provideOkHttpClient turns the builder into a client.
   */
  private final Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider;

  /**
   * Forwarded to the helper, which ignores it by default.
   */
  private final Provider<Context> contextProvider;

  /**
   * Usually backed by the builder factory. With the default helper, for example, it brings the
   * 20-second timeouts into the client.
   */
  private final Provider<OkHttpClient.Builder> builderProvider;

  public DsmHttpServiceModule_ProvideOkHttpClientFactory(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<Context> contextProvider,
      Provider<OkHttpClient.Builder> builderProvider) {
    this.dsmHttpServiceModuleHelperProvider = dsmHttpServiceModuleHelperProvider;
    this.contextProvider = contextProvider;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(dsmHttpServiceModuleHelperProvider, contextProvider, builderProvider);
  }

  public static OkHttpClient provideInstance(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<Context> contextProvider,
      Provider<OkHttpClient.Builder> builderProvider) {
    // The providers are resolved in the order helper, context, builder, and all three are resolved
    // on every call.
    return proxyProvideOkHttpClient(dsmHttpServiceModuleHelperProvider.get(), contextProvider.get(),
            builderProvider.get());
  }

  public static DsmHttpServiceModule_ProvideOkHttpClientFactory create(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<Context> contextProvider,
      Provider<OkHttpClient.Builder> builderProvider) {
    return new DsmHttpServiceModule_ProvideOkHttpClientFactory(dsmHttpServiceModuleHelperProvider,
        contextProvider, builderProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(
      DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper,
      Context context,
      OkHttpClient.Builder builder) {
    // checkNotNull throws a NullPointerException with this message if an overriding helper returns
    // null instead of a client.
    return Preconditions.checkNotNull(DsmHttpServiceModule.provideOkHttpClient(dsmHttpServiceModuleHelper,
            context, builder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
