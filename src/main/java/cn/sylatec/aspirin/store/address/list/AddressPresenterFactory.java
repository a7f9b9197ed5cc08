/*
 * Builds address list presenters for Dagger from a context provider and a StoreService provider.
 * Every get call creates a new AddressListPresenterImpl from the providers' current values, with
 * no caching.
 */
package cn.sylatec.aspirin.store.address.list;

import android.content.Context;

import cn.sylatec.aspirin.store.api.StoreService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AddressPresenterFactory implements Factory<AddressListPresenterImpl> {

    private final Provider<Context> contextProvider;
    private final Provider<StoreService> apiProvider;

    public AddressPresenterFactory(Provider<Context> contextProvider, Provider<StoreService> apiProvider) {
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public AddressListPresenterImpl get() {
        return getPresenter();
    }

    public AddressListPresenterImpl getPresenter() {
        return createPresenter(contextProvider, apiProvider);
    }

    /**
     * Static form used by getPresenter; it reads each provider once per presenter built.
     */
    public static AddressListPresenterImpl createPresenter(Provider<Context> contextProvider, Provider<StoreService> apiProvider) {
        return new AddressListPresenterImpl(contextProvider.get(), apiProvider.get());
    }

    public static AddressPresenterFactory create(Provider<Context> contextProvider, Provider<StoreService> apiProvider) {
        return new AddressPresenterFactory(contextProvider, apiProvider);
    }
}
