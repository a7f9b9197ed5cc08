/*
 * Supplies the order state by getting the fragment from its provider and calling
 * OrderListModule.provideOrderState on it, so every get reads the arguments afresh. The result
 * passes through Preconditions.checkNotNull, which would throw with the given message on null.
 * Because that module returns an empty string in place of missing values, the check passes.
 */
package cn.sylatec.aspirin.store.ordercenter.list;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderStateFactory implements Factory {
    private final Provider<OrderListFragment> fragmentProvider;

    public OrderStateFactory(Provider<OrderListFragment> fragmentProvider) {
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public Object get() {
        return getOrderState();
    }

    public String getOrderState() {
        return provideInstance(fragmentProvider);
    }

    public static String provideInstance(Provider<OrderListFragment> fragmentProvider) {
        return proxyProvideOrderState(fragmentProvider.get());
    }

    public static OrderStateFactory create(Provider<OrderListFragment> fragmentProvider) {
        return new OrderStateFactory(fragmentProvider);
    }

    public static String proxyProvideOrderState(OrderListFragment instance) {
        return Preconditions.checkNotNull(OrderListModule.provideOrderState(instance), "Cannot return null from a non-@Nullable @Provides method");
    }
}
