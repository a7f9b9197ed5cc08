/*
 * Dagger Factory for GsonBuilder. Each get() takes the HTTP helper and a Context from their
 * providers and calls DsmHttpServiceModule.provideGsonBuilder, which asks the helper for a
 * builder. With the default helper every call gives a new, unconfigured builder, and the result
 * feeds the Gson factory.
 */
package cn.sylatec.android.aspirin.dsm.http;

import android.content.Context;

import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DsmHttpServiceModule_ProvideGsonBuilderFactory
    implements Factory<GsonBuilder> {
  /**
   * Read at call time, so an overriding helper changes the builder without changes here.
   */
  private final Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider;

  /**
   * Forwarded to the helper, which ignores it by default.
   */
  private final Provider<Context> contextProvider;

  public DsmHttpServiceModule_ProvideGsonBuilderFactory(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<Context> contextProvider) {
    this.dsmHttpServiceModuleHelperProvider = dsmHttpServiceModuleHelperProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public GsonBuilder get() {
    return provideInstance(dsmHttpServiceModuleHelperProvider, contextProvider);
  }

  public static GsonBuilder provideInstance(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<Context> contextProvider) {
    // Both providers are resolved on each call. No builder is reused between calls.
    return proxyProvideGsonBuilder(dsmHttpServiceModuleHelperProvider.get(), contextProvider.get());
  }

  public static DsmHttpServiceModule_ProvideGsonBuilderFactory create(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<Context> contextProvider) {
    return new DsmHttpServiceModule_ProvideGsonBuilderFactory(dsmHttpServiceModuleHelperProvider,
        contextProvider);
  }

  public static GsonBuilder proxyProvideGsonBuilder(
      DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper,
      Context context) {
    // A null builder throws a NullPointerException here rather than failing later in provideGson.
    return Preconditions.checkNotNull(DsmHttpServiceModule.provideGsonBuilder(dsmHttpServiceModuleHelper, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
