/*
 * Builds OrderCreatePresenter instances for Dagger, pulling a Context and a StoreService from
 * their providers at the moment each presenter is created.
 */
package cn.sylatec.aspirin.store.order.create;

import android.content.Context;

import cn.sylatec.aspirin.store.api.StoreService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class OrderCreatePresenterFactory implements Factory<OrderCreatePresenter> {
  private final Provider<Context> contextProvider;
  /**
   * Despite its name, this provider yields the StoreService that the presenter uses for its
   * requests, not a presenter.
   */
  private final Provider<StoreService> presenterProvider;

  public OrderCreatePresenterFactory(
      Provider<Context> contextProvider, Provider<StoreService> presenterProvider) {
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public OrderCreatePresenter get() {
    return providePresenter(contextProvider, presenterProvider);
  }

  public static OrderCreatePresenter providePresenter(
      Provider<Context> contextProvider, Provider<StoreService> presenterProvider) {
    // Nothing is cached here, so every get() builds a new presenter from values fetched again from
    // both providers; any scoping has to come from the component that uses this factory.
    return new OrderCreatePresenter(contextProvider.get(), presenterProvider.get());
  }

  public static OrderCreatePresenterFactory create(
      Provider<Context> contextProvider, Provider<StoreService> presenterProvider) {
    return new OrderCreatePresenterFactory(contextProvider, presenterProvider);
  }

}
