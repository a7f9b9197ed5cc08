package cn.sylatec.aspirin.store.ordercenter.list;

public final class OrderListFragment_MembersInjector implements dagger.MembersInjector<OrderListFragment> {
    /**
     * Writes orderState straight into the fragment's package-private field.
     */
    public static void injectOrderState(OrderListFragment instance, String orderState) {
        instance.orderState = orderState;
    }
}
