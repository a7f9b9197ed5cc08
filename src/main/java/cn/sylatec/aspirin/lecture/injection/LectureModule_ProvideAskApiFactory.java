/*
 * Factory for the AskApi proxy, resolving the Retrofit provider on each get and passing it to the
 * module. The component calls proxyProvideAskApi directly with an already-built Retrofit.
 */
package cn.sylatec.aspirin.lecture.injection;

import cn.sylatec.aspirin.common.api.AskApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class LectureModule_ProvideAskApiFactory implements Factory<AskApi> {

  private LectureModule module;

  private Provider<Retrofit> retrofitProvider;

  public LectureModule_ProvideAskApiFactory(LectureModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AskApi get() {
    return provideInstance(module, retrofitProvider);
  }

  public static AskApi provideInstance(LectureModule module, Provider<Retrofit> retrofitProvider) {
    return proxyProvideAskApi(module, retrofitProvider.get());
  }

  /**
   * A null proxy from the module throws NullPointerException with the message below; otherwise the
   * new proxy is returned.
   */
  public static AskApi proxyProvideAskApi(LectureModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(
        instance.provideAskApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
