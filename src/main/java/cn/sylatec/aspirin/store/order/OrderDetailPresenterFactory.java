/*
 * Builds OrderDetailPresenterImpl from a Context provider and a StoreService provider. get()
 * resolves both providers on each call, so every call yields a new presenter. The static create
 * and providePresenter build the factory or a presenter without needing an existing instance.
 */
package cn.sylatec.aspirin.store.order;

import android.content.Context;

import cn.sylatec.aspirin.store.api.StoreService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OrderDetailPresenterFactory implements Factory<OrderDetailPresenterImpl> {

  private final Provider<Context> contextProvider;

  private final Provider<StoreService> serviceProvider;

  public OrderDetailPresenterFactory(Provider<Context> contextProvider,
      Provider<StoreService> serviceProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public OrderDetailPresenterImpl get() {
    return providePresenter(contextProvider, serviceProvider);
  }

  public static OrderDetailPresenterImpl providePresenter(Provider<Context> contextProvider,
      Provider<StoreService> serviceProvider) {
    // Context is resolved before the service and passed in that order to the presenter
    // constructor.
    return new OrderDetailPresenterImpl(contextProvider.get(), serviceProvider.get());
  }

  public static OrderDetailPresenterFactory create(Provider<Context> contextProvider,
      Provider<StoreService> serviceProvider) {
    return new OrderDetailPresenterFactory(contextProvider, serviceProvider);
  }
}
