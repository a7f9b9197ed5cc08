/*
 * Builds a Retrofit instance for Dagger from four providers: Gson, base URL string, OkHttpClient
 * and call adapter factory. The get method, the instance method and the static overload all
 * converge on proxyProvideRetrofit, which hands the resolved values to
 * StoreNetworkModule.provideRetrofit and rejects a null result.
 */
package cn.sylatec.aspirin.store.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class ProvideRetrofitFactory implements Factory {
  /**
   * The providers are held unresolved; their values are fetched only when a Retrofit is requested.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<CallAdapter.Factory> callAdapterFactoryProvider;

  @Override
  public Object get() {
    return provideRetrofit();
  }

  public ProvideRetrofitFactory(Provider<Gson> gson, Provider<String> baseUrl,
      Provider<OkHttpClient> okHttpClient,
      Provider<CallAdapter.Factory> callAdapterFactory) {
    this.gsonProvider = gson;
    this.baseUrlProvider = baseUrl;
    this.okHttpClientProvider = okHttpClient;
    this.callAdapterFactoryProvider = callAdapterFactory;
  }

  public Retrofit provideRetrofit() {
    return provideRetrofit(gsonProvider, baseUrlProvider, okHttpClientProvider, callAdapterFactoryProvider);
  }

  public static Retrofit provideRetrofit(Provider<Gson> gson,
      Provider<String> baseUrl,
      Provider<OkHttpClient> okHttpClient,
      Provider<CallAdapter.Factory> callAdapterFactory) {
    // Each provider is resolved on every call and nothing is cached here, so two get calls build
    // two Retrofit instances. An exception from any provider propagates out unchanged.
    return proxyProvideRetrofit(gson.get(), baseUrl.get(), okHttpClient.get(), callAdapterFactory.get());
  }

  public static ProvideRetrofitFactory create(
      Provider<Gson> gson,
      Provider<String> baseUrl,
      Provider<OkHttpClient> okHttpClient,
      Provider<CallAdapter.Factory> callAdapterFactory) {
    return new ProvideRetrofitFactory(gson, baseUrl, okHttpClient, callAdapterFactory);
  }

  public static Retrofit proxyProvideRetrofit(Gson gson,
      String baseUrl,
      OkHttpClient okHttpClient,
      CallAdapter.Factory callAdapterFactory) {
    // Delegates to the static module method, so no module instance is needed; a null result throws
    // a NullPointerException with this message.
    return Preconditions.checkNotNull(StoreNetworkModule.provideRetrofit(gson, baseUrl, okHttpClient, callAdapterFactory), "Cannot return null from a non-@Nullable @Provides method");
  }
}
