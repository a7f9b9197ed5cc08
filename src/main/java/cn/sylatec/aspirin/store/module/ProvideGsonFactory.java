/*
 * Supplies the Gson instance through Dagger's Factory: get, the instance method and both static
 * methods all lead to proxyProvideGson, which asks the held module.
 */
package cn.sylatec.aspirin.store.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideGsonFactory implements Factory {
  private final StoreNetworkModule module;

  @Override
  public Object get() {
    return provideGson();
  }

  public ProvideGsonFactory(StoreNetworkModule module) {
    this.module = module;
  }

  public Gson provideGson() {
    return provideGson(module);
  }

  public static Gson provideGson(
      StoreNetworkModule module) {
    return proxyProvideGson(module);
  }

  public static ProvideGsonFactory create(
      StoreNetworkModule module) {
    return new ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(
      StoreNetworkModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // no caller receives a null Gson.
    return Preconditions.checkNotNull(instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
