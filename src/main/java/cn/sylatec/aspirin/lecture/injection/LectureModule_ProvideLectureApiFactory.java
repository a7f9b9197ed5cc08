/*
 * Factory for the LectureApi proxy: get resolves the Retrofit provider, then the module creates
 * the proxy from it and the null check rejects a null result. The component skips get and calls
 * proxyProvideLectureApi with its memoized Retrofit, so each call yields a new proxy on a shared
 * Retrofit.
 */
package cn.sylatec.aspirin.lecture.injection;

import cn.sylatec.aspirin.lecture.api.LectureApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LectureModule_ProvideLectureApiFactory implements Factory<LectureApi> {

  private LectureModule module;

  private Provider<Retrofit> retrofitProvider;

  public LectureModule_ProvideLectureApiFactory(LectureModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LectureApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static LectureApi provideInstance(LectureModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideLectureApi(module, retrofitProvider.get());
  }

  public static LectureApi proxyProvideLectureApi(LectureModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideLectureApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
