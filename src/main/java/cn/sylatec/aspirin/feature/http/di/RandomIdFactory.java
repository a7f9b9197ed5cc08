/*
 * Supplies the string returned by RetrofitModule.createRandomId, which is the base URL from the
 * common RetrofitFactory for argument 10. Both get() and getRandomId route through
 * provideRandomId, where a null result throws with the given message. Each call asks the module
 * again.
 */
package cn.sylatec.aspirin.feature.http.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RandomIdFactory implements Factory {
  private RetrofitModule module;

  public RandomIdFactory(RetrofitModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return getRandomId();
  }

  public String getRandomId() {
    return proxyRandomId(module);
  }

  public static String proxyRandomId(RetrofitModule instance) {
    return provideRandomId(instance);
  }

  public static String provideRandomId(RetrofitModule instance) {
    return Preconditions
        .checkNotNull(instance.createRandomId(),
          "Cannot return null from a non-@Nullable @Provides method");
  }
}
