/*
 * Dagger factory that builds a new DrugQuestionDetailPresenter on each get, using a Context and a
 * StoreService taken from the two providers at that moment. create returns a factory, and
 * newInstance is the static path that does the construction.
 */
package cn.sylatec.aspirin.store.drug.detail;

import android.content.Context;

import cn.sylatec.aspirin.store.api.StoreService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrugQuestionDetailPresenterFactory implements Factory<DrugQuestionDetailPresenter> {

    private final Provider<Context> contextProvider;
    /**
     * Supplies the StoreService passed as the presenter's second constructor argument.
     */
    private final Provider<StoreService> presenterProvider;

    public DrugQuestionDetailPresenterFactory(Provider<Context> contextProvider,
                                              Provider<StoreService> servicProvider) {
        this.contextProvider = contextProvider;
        this.presenterProvider = servicProvider;
    }

    @Override
    public DrugQuestionDetailPresenter get() {
        return createPresenter();
    }

    public DrugQuestionDetailPresenter createPresenter() {
        return newInstance(contextProvider, presenterProvider);
    }

    public static DrugQuestionDetailPresenter newInstance(
            Provider<Context> contextProvider, Provider<StoreService> servicProvider) {
        // Both providers are queried on every call, so each presenter gets whatever instances they
        // return at that time. No presenter is cached.
        return new DrugQuestionDetailPresenter(contextProvider.get(), servicProvider.get());
    }

    public static DrugQuestionDetailPresenterFactory create(Provider<Context> contextProvider,
                                                            Provider<StoreService> servicProvider) {
        return new DrugQuestionDetailPresenterFactory(contextProvider, servicProvider);
    }
}
