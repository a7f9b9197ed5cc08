/*
 * Supplies an Integer for Dagger injection: the prescription id read from the screen's Intent
 * through OrderCreateArgs.getPrescriptionId, fetching the Intent again on every get().
 */
package cn.sylatec.aspirin.store.order.create;

import android.content.Intent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderCreateSecondIntegerFactory implements Factory<Integer> {
  private final Provider<Intent> intentProvider;

  public OrderCreateSecondIntegerFactory(Provider<Intent> intentProvider) {
    this.intentProvider = intentProvider;
  }

  @Override
  public Integer get() {
    return provideInteger(intentProvider);
  }

  public static Integer provideInteger(Provider<Intent> intentProvider) {
    return proxyProvideInteger(intentProvider.get());
  }

  public static OrderCreateSecondIntegerFactory create(Provider<Intent> intentProvider) {
    return new OrderCreateSecondIntegerFactory(intentProvider);
  }

  public static int proxyProvideInteger(Intent intent) {
    return OrderCreateArgs.getPrescriptionId(intent);
  }

}
