/*
 * Builds DrugOTCSelectPresenterImpl instances for dependency injection from two providers, one for
 * the Context and one for the StoreService, the latter held in the field named presenterProvider.
 * Both get and createPresenter go through newInstance, which resolves each provider anew, so each
 * call yields a fresh presenter rather than a cached one.
 */
package cn.sylatec.aspirin.store.drug.otc;

import android.content.Context;

import cn.sylatec.aspirin.store.api.StoreService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DrugOTCSelectPresenterFactory
        implements Factory<DrugOTCSelectPresenterImpl> {
    private final Provider<Context> contextProvider;

    private final Provider<StoreService> presenterProvider;

    public DrugOTCSelectPresenterFactory(Provider<Context> contextProvider, Provider<StoreService> presenterProvider) {
        this.contextProvider = contextProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public DrugOTCSelectPresenterImpl get() {
        return createPresenter();
    }

    public DrugOTCSelectPresenterImpl createPresenter() {
        return newInstance(contextProvider, presenterProvider);
    }

    /**
     * Resolves both providers at call time and passes the results in constructor order, context
     * first.
     */
    public static DrugOTCSelectPresenterImpl newInstance(
            Provider<Context> contextProvider,
            Provider<StoreService> presenterProvider) {
        return new DrugOTCSelectPresenterImpl(
                contextProvider.get(),
                presenterProvider.get());
    }

    public static DrugOTCSelectPresenterFactory create(
            Provider<Context> contextProvider,
            Provider<StoreService> presenterProvider) {
        return new DrugOTCSelectPresenterFactory(contextProvider, presenterProvider);
    }
}
