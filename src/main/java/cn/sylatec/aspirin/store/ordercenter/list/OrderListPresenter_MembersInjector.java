package cn.sylatec.aspirin.store.ordercenter.list;

public final class OrderListPresenter_MembersInjector implements dagger.MembersInjector<OrderListPresenter> {
  /**
   * Writes orderState straight into the presenter's package-private field.
   */
  public static void injectOrderState(final OrderListPresenter rxPresenter,
      final String orderState) {
    rxPresenter.orderState = orderState;
  }
}
