/*
 * Builds ExpressPresenterImpl instances for Dagger's Factory contract. It keeps providers for the
 * Context and StoreService and resolves them only when a presenter is requested. Each get call
 * runs through createPresenter to newInstance, which takes one value from each provider and
 * constructs a new presenter, so nothing is cached between calls.
 */
package cn.sylatec.aspirin.store.express;

import android.content.Context;

import cn.sylatec.aspirin.store.api.StoreService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExpressPresenterFactory implements Factory<ExpressPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<StoreService> storeServiceProvider;

  public ExpressPresenterFactory(Provider<Context> contextProvider,
      Provider<StoreService> storeServiceProvider) {
    this.contextProvider = contextProvider;
    this.storeServiceProvider = storeServiceProvider;
  }

  @Override
  public ExpressPresenterImpl get() {
    return createPresenter();
  }

  public ExpressPresenterImpl createPresenter() {
    return newInstance(contextProvider, storeServiceProvider);
  }

  public static ExpressPresenterImpl newInstance(Provider<Context> contextProvider,
      Provider<StoreService> storeServiceProvider) {
    return new ExpressPresenterImpl(contextProvider.get(), storeServiceProvider.get());
  }

  public static ExpressPresenterFactory createFactory(Provider<Context> contextProvider,
      Provider<StoreService> storeServiceProvider) {
    return new ExpressPresenterFactory(contextProvider, storeServiceProvider);
  }
}
