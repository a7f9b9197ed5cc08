/*
 * Supplies the Intent of the order-creation activity for Dagger injection, which the flag and id
 * factories then read their values from.
 */
package cn.sylatec.aspirin.store.order.create;

import android.content.Intent;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderCreateIntentFactory implements Factory<Intent> {
  private final Provider<OrderCreateActivity> activityProvider;

  public OrderCreateIntentFactory(Provider<OrderCreateActivity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public Intent get() {
    return provideIntent(activityProvider);
  }

  public static Intent provideIntent(Provider<OrderCreateActivity> activityProvider) {
    return proxyProvideIntent(activityProvider.get());
  }

  public static OrderCreateIntentFactory create(Provider<OrderCreateActivity> activityProvider) {
    return new OrderCreateIntentFactory(activityProvider);
  }

  /**
   * Dagger's Preconditions.checkNotNull throws a NullPointerException carrying this message if
   * OrderCreateArgs.getIntentOf returns null, so dependents never receive a null Intent; otherwise
   * the same Intent reference is returned.
   */
  public static Intent proxyProvideIntent(OrderCreateActivity activity) {
    return Preconditions.checkNotNull(OrderCreateArgs.getIntentOf(activity), "Cannot return null from a non-@Nullable @Provides method");
  }

}
