/*
 * Supplies a Boolean for Dagger injection by reading the prescription flag from the screen's
 * Intent through OrderCreateArgs.isPrescription.
 */
package cn.sylatec.aspirin.store.order.create;

import android.content.Intent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderCreateBooleanFactory implements Factory<Boolean> {
  private final Provider<Intent> intentProvider;

  public OrderCreateBooleanFactory(Provider<Intent> intentProvider) {
    this.intentProvider = intentProvider;
  }

  @Override
  public Boolean get() {
    return provideFlag(intentProvider);
  }

  public static Boolean provideFlag(Provider<Intent> intentProvider) {
    return proxyProvideFlag(intentProvider.get());
  }

  public static OrderCreateBooleanFactory create(Provider<Intent> intentProvider) {
    return new OrderCreateBooleanFactory(intentProvider);
  }

  /**
   * The Intent is fetched from the provider on every get(), so the flag reflects whichever Intent
   * that provider returns at the time; the boolean is boxed on return from provideFlag.
   */
  public static boolean proxyProvideFlag(Intent intent) {
    return OrderCreateArgs.isPrescription(intent);
  }

}
