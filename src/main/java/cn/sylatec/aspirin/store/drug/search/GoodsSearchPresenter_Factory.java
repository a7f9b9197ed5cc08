/*
 * Dagger factory that builds a GoodsSearchPresenter from a Context provider and a StoreService
 * provider. Each get call goes through createInstance to the static newInstance, which reads both
 * providers at that moment, so every call yields a new presenter. The static create method wraps
 * the two providers into a factory.
 */
package cn.sylatec.aspirin.store.drug.search;

import android.content.Context;

import cn.sylatec.aspirin.store.api.StoreService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoodsSearchPresenter_Factory implements Factory<GoodsSearchPresenter> {

    private final Provider<Context> contextProvider;
    /**
     * Supplies the StoreService passed as the presenter's second constructor argument.
     */
    private final Provider<StoreService> presenterProvider;

    public GoodsSearchPresenter_Factory(Provider<Context> contextProvider,
                                        Provider<StoreService> presenterProvider) {
        this.contextProvider = contextProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public GoodsSearchPresenter get() {
        return createInstance();
    }

    public GoodsSearchPresenter createInstance() {
        return newInstance(contextProvider, presenterProvider);
    }

    public static GoodsSearchPresenter newInstance(Provider<Context> contextProvider,
                                                   Provider<StoreService> presenterProvider) {
        // Both providers are queried here, on each call, not when the factory is built.
        return new GoodsSearchPresenter(contextProvider.get(), presenterProvider.get());
    }

    public static GoodsSearchPresenter_Factory create(Provider<Context> contextProvider,
                                                      Provider<StoreService> presenterProvider) {
        return new GoodsSearchPresenter_Factory(contextProvider, presenterProvider);
    }
}
