/*
 * Assembles a Retrofit from three providers: on each get(), a GsonBuilder, a base URL and a
 * DsmHttpServiceModuleHelper are pulled fresh and passed to RetrofitModule.provideRetrofit, which
 * hands them to the helper's provideDefaultRetrofit. A null result throws from
 * Preconditions.checkNotNull with the given message. Nothing is cached here, so any reuse is left
 * to the providers and the helper.
 */
package cn.sylatec.aspirin.feature.http.di;

import cn.sylatec.android.aspirin.dsm.http.DsmHttpServiceModuleHelper;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Shares its simple name with cn.sylatec.aspirin.common.RetrofitFactory, which RetrofitModule
 * refers to by its full name.
 */
public final class RetrofitFactory implements Factory {
  private Provider<GsonBuilder> gsonProvider;
  private Provider<String> baseUrlProvider;
  private Provider<DsmHttpServiceModuleHelper> helperProvider;

  public RetrofitFactory(Provider<GsonBuilder> gsonProvider, Provider<String> baseUrlProvider,
      Provider<DsmHttpServiceModuleHelper> helperProvider) {
    this.gsonProvider = gsonProvider;
    this.baseUrlProvider = baseUrlProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public Object get() {
    return getRetrofit();
  }

  public Retrofit getRetrofit() {
    return proxyRetrofit(gsonProvider, baseUrlProvider, helperProvider);
  }

  public static Retrofit proxyRetrofit(Provider<GsonBuilder> gson,
      Provider<String> baseUrl, Provider<DsmHttpServiceModuleHelper> helper) {
    // Java evaluates the arguments left to right, so the providers are called in order: gson, then
    // base URL, then helper.
    return provideRetrofit(gson.get(), baseUrl.get(), helper.get());
  }

  public static Retrofit provideRetrofit(GsonBuilder gson, String baseUrl,
      DsmHttpServiceModuleHelper helper) {
    return Preconditions
        .checkNotNull(
          RetrofitModule.provideRetrofit(gson, baseUrl, helper),
          "Cannot return null from a non-@Nullable @Provides method");
  }
}
