/*
 * Dagger factory that builds AddressEditPresenterImpl from a context and a StoreService, each
 * taken from its provider at build time.
 */
package cn.sylatec.aspirin.store.address.edit;

import android.content.Context;

import cn.sylatec.aspirin.store.api.StoreService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
public final class AddressEditPresenterFactory implements Factory<AddressEditPresenterImpl> {
  // Providers are stored and read only when a presenter is built, not when the factory is created.
  private final Provider<Context> contextProvider;

  private final Provider<StoreService> storeApiProvider;

  public AddressEditPresenterFactory(Provider<Context> contextProvider, Provider<StoreService> storeApiProvider) {
    this.contextProvider = contextProvider;
    this.storeApiProvider = storeApiProvider;
  }

  @Override
  public AddressEditPresenterImpl get() {
    // Each call returns a new presenter; nothing is cached here.
    return provideInstance(contextProvider, storeApiProvider);
  }

  public static AddressEditPresenterImpl provideInstance(Provider<Context> contextProvider, Provider<StoreService> storeApiProvider) {
    return new AddressEditPresenterImpl(contextProvider.get(), storeApiProvider.get());
  }

  // Static entry point that wraps the two providers in a new factory.
  public static AddressEditPresenterFactory create(Provider<Context> contextProvider, Provider<StoreService> storeApiProvider) {
    return new AddressEditPresenterFactory(contextProvider, storeApiProvider);
  }

  // Builds a presenter the same way as get, for callers outside the Factory interface.
  public AddressEditPresenterImpl createPresenter() {
    return new AddressEditPresenterImpl(contextProvider.get(), storeApiProvider.get());
  }
}
