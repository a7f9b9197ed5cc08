/*
 * Dagger Factory for Gson. Each get() takes the HTTP helper and a GsonBuilder from their providers
 * and has the helper call create() on that builder. The Gson therefore reflects whatever the
 * builder provider configured, and since nothing is cached, each get() creates a new Gson from a
 * fresh builder request.
 */
package cn.sylatec.android.aspirin.dsm.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DsmHttpServiceModule_ProvideGsonFactory
    implements Factory<Gson> {
  /**
   * Supplies the helper whose provideGson turns the builder into a Gson.
   */
  private final Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider;

  /**
   * Usually backed by the GsonBuilder factory, so it must be resolvable before this factory's
   * get() runs.
   */
  private final Provider<GsonBuilder> gsonBuilderProvider;

  public DsmHttpServiceModule_ProvideGsonFactory(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<GsonBuilder> gsonBuilderProvider) {
    this.dsmHttpServiceModuleHelperProvider = dsmHttpServiceModuleHelperProvider;
    this.gsonBuilderProvider = gsonBuilderProvider;
  }

  @Override
  public Gson get() {
    return provideInstance(dsmHttpServiceModuleHelperProvider, gsonBuilderProvider);
  }

  public static Gson provideInstance(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<GsonBuilder> gsonBuilderProvider) {
    // The helper is resolved before the builder, and both are resolved on every call.
    return proxyProvideGson(dsmHttpServiceModuleHelperProvider.get(), gsonBuilderProvider.get());
  }

  public static DsmHttpServiceModule_ProvideGsonFactory create(
      Provider<DsmHttpServiceModuleHelper> dsmHttpServiceModuleHelperProvider,
      Provider<GsonBuilder> gsonBuilderProvider) {
    return new DsmHttpServiceModule_ProvideGsonFactory(dsmHttpServiceModuleHelperProvider,
            gsonBuilderProvider);
  }

  public static Gson proxyProvideGson(
      DsmHttpServiceModuleHelper dsmHttpServiceModuleHelper,
      GsonBuilder gsonBuilder) {
    // If the helper returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(DsmHttpServiceModule.provideGson(dsmHttpServiceModuleHelper, gsonBuilder),
            "Cannot return null from a non-@Nullable @Provides method");
  }

}
