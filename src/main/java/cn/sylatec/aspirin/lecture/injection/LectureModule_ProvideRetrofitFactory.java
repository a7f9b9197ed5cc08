/*
 * Assembles Retrofit from three inputs held as providers: Gson, the base URL and the OkHttp
 * client. get resolves all three, in that order, then hands them to the module, whose result is
 * null-checked. The component wraps this factory with DoubleCheck, so the first API request builds
 * the whole chain once and later ones reuse it.
 */
package cn.sylatec.aspirin.lecture.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class LectureModule_ProvideRetrofitFactory implements Factory<Retrofit> {

  private final LectureModule module;

  /**
   * Providers rather than values, so nothing upstream is built until get.
   */
  private final Provider<Gson> gsonProvider;

  private final Provider<String> baseUrlProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public LectureModule_ProvideRetrofitFactory(
      LectureModule module,
      Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, gsonProvider, baseUrlProvider, okHttpClientProvider);
  }

  public static Retrofit provideInstance(
      LectureModule module,
      Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    // Arguments are evaluated left to right, so a failure in the Gson provider stops the URL and
    // client from being built.
    return proxyProvideRetrofit(
        module, gsonProvider.get(), baseUrlProvider.get(), okHttpClientProvider.get());
  }

  public static LectureModule_ProvideRetrofitFactory create(
      LectureModule module,
      Provider<Gson> gsonProvider,
      Provider<String> baseUrlProvider,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new LectureModule_ProvideRetrofitFactory(
        module, gsonProvider, baseUrlProvider, okHttpClientProvider);
  }

  public static Retrofit proxyProvideRetrofit(
      LectureModule instance, Gson gson, String baseUrl, OkHttpClient client) {
    return Preconditions.checkNotNull(
        instance.provideRetrofit(gson, baseUrl, client),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
