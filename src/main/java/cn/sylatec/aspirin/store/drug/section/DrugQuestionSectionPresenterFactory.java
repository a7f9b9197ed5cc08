/*
 * Dagger factory that builds DrugQuestionSectionPresenterImpl from a Context provider and a
 * StoreService provider. get and newInstance read one value from each provider on every call, so
 * each get returns a new presenter; create only wraps the providers.
 */
package cn.sylatec.aspirin.store.drug.section;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import cn.sylatec.aspirin.store.api.StoreService;

public final class DrugQuestionSectionPresenterFactory implements Factory<DrugQuestionSectionPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<StoreService> apiProvider;

  public DrugQuestionSectionPresenterFactory(Provider<Context> contextProvider, Provider<StoreService> apiProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public DrugQuestionSectionPresenterImpl get() {
    return newInstance(contextProvider, apiProvider);
  }

  public static DrugQuestionSectionPresenterImpl newInstance(Provider<Context> contextProvider,
      Provider<StoreService> apiProvider) {
    // The providers are resolved here, each time a presenter is built, not when the factory is
    // made.
    return new DrugQuestionSectionPresenterImpl(contextProvider.get(), apiProvider.get());
  }

  public static DrugQuestionSectionPresenterFactory create(Provider<Context> contextProvider,
      Provider<StoreService> apiProvider) {
    return new DrugQuestionSectionPresenterFactory(contextProvider, apiProvider);
  }
}
