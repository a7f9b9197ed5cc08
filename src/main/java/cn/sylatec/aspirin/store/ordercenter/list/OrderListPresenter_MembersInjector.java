/*
 * Copies an order state string into the presenter's package-private orderState field;
 * injectMembers pulls a new value from the provider each time, and the factory calls the static
 * injectOrderState directly.
 */
package cn.sylatec.aspirin.store.ordercenter.list;

import javax.inject.Provider;

public final class OrderListPresenter_MembersInjector implements dagger.MembersInjector<OrderListPresenter> {
  private final Provider<String> orderStateProvider;

  public OrderListPresenter_MembersInjector(Provider<String> orderStateProvider) {
    this.orderStateProvider = orderStateProvider;
  }

  @Override
  public void injectMembers(OrderListPresenter instance) {
    injectOrderState(instance, orderStateProvider.get());
  }

  public static void injectOrderState(final OrderListPresenter rxPresenter,
      final String orderState) {
    rxPresenter.orderState = orderState;
  }
}
