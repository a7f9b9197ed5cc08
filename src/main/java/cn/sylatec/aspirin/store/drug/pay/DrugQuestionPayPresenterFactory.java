/*
 * Builds DrugQuestionPayPresenterImpl instances for dependency injection from a Context provider
 * and a StoreService provider, the latter held in the field named presenterProvider. Both get and
 * createPresenter delegate to newInstance, so every call resolves both providers again and returns
 * a new presenter. The static create method only wraps the two providers in a new factory.
 */
package cn.sylatec.aspirin.store.drug.pay;

import android.content.Context;

import cn.sylatec.aspirin.store.api.StoreService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DrugQuestionPayPresenterFactory
        implements Factory<DrugQuestionPayPresenterImpl> {
    private final Provider<Context> contextProvider;

    private final Provider<StoreService> presenterProvider;

    public DrugQuestionPayPresenterFactory(Provider<Context> contextProvider, Provider<StoreService> presenterProvider) {
        this.contextProvider = contextProvider;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public DrugQuestionPayPresenterImpl get() {
        return createPresenter();
    }

    public DrugQuestionPayPresenterImpl createPresenter() {
        return newInstance(contextProvider, presenterProvider);
    }

    /**
     * Resolves both providers at this moment and passes them in constructor order, context first.
     */
    public static DrugQuestionPayPresenterImpl newInstance(
            Provider<Context> contextProvider,
            Provider<StoreService> presenterProvider) {
        return new DrugQuestionPayPresenterImpl(
                contextProvider.get(),
                presenterProvider.get());
    }

    public static DrugQuestionPayPresenterFactory create(
            Provider<Context> contextProvider,
            Provider<StoreService> presenterProvider) {
        return new DrugQuestionPayPresenterFactory(contextProvider, presenterProvider);
    }
}
