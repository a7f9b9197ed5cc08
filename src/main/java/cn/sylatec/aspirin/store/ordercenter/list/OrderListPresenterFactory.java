/*
 * Creates a presenter from context, service and order state providers: it constructs the presenter
 * with the first two, then sets orderState through OrderListPresenter_MembersInjector before
 * returning it. Each get call builds a new presenter and queries every provider again, while
 * create only wraps the providers.
 */
package cn.sylatec.aspirin.store.ordercenter.list;

import android.content.Context;

import cn.sylatec.aspirin.store.api.StoreService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderListPresenterFactory implements Factory {
  private final Provider<Context> contextProvider;

  private final Provider<StoreService> storeServiceProvider;

  private final Provider<String> orderStateProvider;

  public OrderListPresenterFactory(Provider<Context> contextProvider,
      Provider<StoreService> storeServiceProvider, Provider<String> orderStateProvider) {
    this.contextProvider = contextProvider;
    this.storeServiceProvider = storeServiceProvider;
    this.orderStateProvider = orderStateProvider;
  }

  @Override
  public Object get() {
    return getPresenter();
  }

  public OrderListPresenter getPresenter() {
    return providePresenter(contextProvider, storeServiceProvider, orderStateProvider);
  }

  public static OrderListPresenter providePresenter(Provider<Context> contextProvider,
      Provider<StoreService> storeServiceProvider, Provider<String> orderStateProvider) {
    OrderListPresenter presenter = new OrderListPresenter(contextProvider.get(), storeServiceProvider.get());
    // This must happen before the presenter gets its view, because takeView triggers the first
    // loadOrders with orderState.
    OrderListPresenter_MembersInjector.injectOrderState(presenter, orderStateProvider.get());
    return presenter;
  }

  public static OrderListPresenterFactory create(Provider<Context> contextProvider,
      Provider<StoreService> storeServiceProvider, Provider<String> orderStateProvider) {
    return new OrderListPresenterFactory(contextProvider, storeServiceProvider, orderStateProvider);
  }
}
