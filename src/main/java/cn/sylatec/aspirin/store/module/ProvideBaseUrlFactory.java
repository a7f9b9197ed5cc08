/*
 * Supplies the base URL through Dagger's Factory: get, the instance method and both static methods
 * all funnel into proxyProvideBaseUrl, which asks the held module.
 */
package cn.sylatec.aspirin.store.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideBaseUrlFactory implements Factory {
  private final StoreNetworkModule module;

  @Override
  public Object get() {
    return provideBaseUrl();
  }

  public ProvideBaseUrlFactory(StoreNetworkModule module) {
    this.module = module;
  }

  public String provideBaseUrl() {
    return provideBaseUrl(module);
  }

  public static String provideBaseUrl(
      StoreNetworkModule module) {
    return proxyProvideBaseUrl(module);
  }

  public static ProvideBaseUrlFactory create(
      StoreNetworkModule module) {
    return new ProvideBaseUrlFactory(module);
  }

  public static String proxyProvideBaseUrl(
      StoreNetworkModule instance) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never get a null URL.
    return Preconditions.checkNotNull(instance.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
