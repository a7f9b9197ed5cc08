/*
 * Dagger factory for DrugSelectListPresenterImpl. It holds a Context provider and a StoreService
 * provider and reads both each time get or newInstance runs, so every call returns a new
 * presenter; create only wraps the two providers.
 */
package cn.sylatec.aspirin.store.drug.selectlist;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import cn.sylatec.aspirin.store.api.StoreService;

public final class DrugSelectListPresenterFactory implements Factory<DrugSelectListPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<StoreService> apiProvider;

  public DrugSelectListPresenterFactory(Provider<Context> contextProvider,
      Provider<StoreService> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public DrugSelectListPresenterImpl get() {
    return newInstance(contextProvider, apiProvider);
  }

  public static DrugSelectListPresenterImpl newInstance(Provider<Context> contextProvider,
      Provider<StoreService> apiProvider) {
    // Both providers are resolved here, once per presenter built.
    return new DrugSelectListPresenterImpl(contextProvider.get(), apiProvider.get());
  }

  public static DrugSelectListPresenterFactory create(Provider<Context> contextProvider,
      Provider<StoreService> apiProvider) {
    return new DrugSelectListPresenterFactory(contextProvider, apiProvider);
  }
}
