/*
 * Dagger factory for DrugSelectPresenterImpl. It keeps a Context provider and a StoreService
 * provider and resolves both on every get, so each call yields a new presenter; the static create
 * and newInstance give the same results without an instance.
 */
package cn.sylatec.aspirin.store.drug.select;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import cn.sylatec.aspirin.store.api.StoreService;

public final class DrugSelectPresenterFactory implements Factory<DrugSelectPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<StoreService> apiProvider;

  public DrugSelectPresenterFactory(Provider<Context> contextProvider,
      Provider<StoreService> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public DrugSelectPresenterImpl get() {
    return newInstance(contextProvider, apiProvider);
  }

  public static DrugSelectPresenterImpl newInstance(Provider<Context> contextProvider,
      Provider<StoreService> apiProvider) {
    // Each provider's get runs once per presenter built.
    return new DrugSelectPresenterImpl(contextProvider.get(), apiProvider.get());
  }

  public static DrugSelectPresenterFactory create(Provider<Context> contextProvider,
      Provider<StoreService> apiProvider) {
    return new DrugSelectPresenterFactory(contextProvider, apiProvider);
  }
}
