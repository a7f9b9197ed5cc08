/*
 * Supplies an Integer for Dagger injection: the question id read from the screen's Intent through
 * OrderCreateArgs.getQuestionId.
 */
package cn.sylatec.aspirin.store.order.create;

import android.content.Intent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderCreateIntegerFactory implements Factory<Integer> {
  private final Provider<Intent> intentProvider;

  public OrderCreateIntegerFactory(Provider<Intent> intentProvider) {
    this.intentProvider = intentProvider;
  }

  @Override
  public Integer get() {
    return provideInteger(intentProvider);
  }

  public static Integer provideInteger(Provider<Intent> intentProvider) {
    return proxyProvideInteger(intentProvider.get());
  }

  public static OrderCreateIntegerFactory create(Provider<Intent> intentProvider) {
    return new OrderCreateIntegerFactory(intentProvider);
  }

  /**
   * Returns a primitive int, so provideInteger's Integer result is always non-null; each get()
   * reads the Intent again through the provider.
   */
  public static int proxyProvideInteger(Intent intent) {
    return OrderCreateArgs.getQuestionId(intent);
  }

}
