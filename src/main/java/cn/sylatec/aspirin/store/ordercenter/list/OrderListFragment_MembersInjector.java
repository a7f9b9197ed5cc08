/*
 * Copies an order state string from its Provider into the fragment's package-private orderState
 * field; injectMembers asks the provider for a fresh value on each call and delegates to the
 * static injectOrderState.
 */
package cn.sylatec.aspirin.store.ordercenter.list;

import javax.inject.Provider;

public final class OrderListFragment_MembersInjector implements dagger.MembersInjector<OrderListFragment> {
    private final Provider<String> orderStateProvider;

    public OrderListFragment_MembersInjector(Provider<String> orderStateProvider) {
        this.orderStateProvider = orderStateProvider;
    }

    @Override
    public void injectMembers(OrderListFragment instance) {
        injectOrderState(instance, orderStateProvider.get());
    }

    public static void injectOrderState(OrderListFragment instance, String orderState) {
        instance.orderState = orderState;
    }
}
