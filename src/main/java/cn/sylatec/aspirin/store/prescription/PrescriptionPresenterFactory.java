/*
 * Factory that builds PrescriptionPresenter. get() delegates to the static newPresenter, which
 * reads a Context and a StoreService from the providers each time, so every get() returns a new
 * presenter instead of a cached one.
 */
package cn.sylatec.aspirin.store.prescription;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

import cn.sylatec.aspirin.store.api.StoreService;

public final class PrescriptionPresenterFactory implements Factory<PrescriptionPresenter> {
  /**
   * The providers themselves are stored, so their values are fetched when get() runs, not at
   * construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<StoreService> storeServiceProvider;

  public PrescriptionPresenterFactory(Provider<Context> contextProvider, Provider<StoreService> storeServiceProvider) {
    this.contextProvider = contextProvider;
    this.storeServiceProvider = storeServiceProvider;
  }

  @Override
  public PrescriptionPresenter get() {
    return newPresenter(contextProvider, storeServiceProvider);
  }

  /**
   * Static counterpart of the constructor, holding the same two providers.
   */
  public static PrescriptionPresenterFactory create(
      Provider<Context> contextProvider, Provider<StoreService> storeServiceProvider) {
    return new PrescriptionPresenterFactory(contextProvider, storeServiceProvider);
  }

  public static PrescriptionPresenter newPresenter(
      Provider<Context> contextProvider, Provider<StoreService> storeServiceProvider) {
    return new PrescriptionPresenter(contextProvider.get(), storeServiceProvider.get());
  }
}
