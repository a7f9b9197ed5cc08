/*
 * Dagger factory that builds a DrugNameSearchPresenter from a Context provider and a StoreService
 * provider. Each get call goes through createInstance to the static newInstance, which reads both
 * providers at that moment, so every call yields a new presenter. The static create method is the
 * entry point that wraps the two providers into a factory.
 */
package cn.sylatec.aspirin.store.drug.search;

import android.content.Context;

import cn.sylatec.aspirin.store.api.StoreService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrugNameSearchPresenter_Factory implements Factory<DrugNameSearchPresenter> {

    private final Provider<Context> contextProvider;
    /**
     * Supplies the StoreService passed as the presenter's second constructor argument.
     */
    private final Provider<StoreService> presenterProvider;

    public DrugNameSearchPresenter_Factory(Provider<Context> contextProvider,
                                           Provider<StoreService> presenterProvider) {
        this.contextProvider = contextProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public DrugNameSearchPresenter get() {
        return createInstance();
    }

    public DrugNameSearchPresenter createInstance() {
        return newInstance(contextProvider, presenterProvider);
    }

    public static DrugNameSearchPresenter newInstance(Provider<Context> contextProvider,
                                                      Provider<StoreService> presenterProvider) {
        // Both providers are queried here, on each call, not when the factory is built.
        return new DrugNameSearchPresenter(contextProvider.get(), presenterProvider.get());
    }

    public static DrugNameSearchPresenter_Factory create(Provider<Context> contextProvider,
                                                         Provider<StoreService> presenterProvider) {
        return new DrugNameSearchPresenter_Factory(contextProvider, presenterProvider);
    }
}
