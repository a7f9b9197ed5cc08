/*
 * Dagger-style factory that builds a DrugQuestionWelcomePresenter from a Context provider and a
 * StoreService provider. get, createPresenter and newInstance all lead to the same constructor
 * call, and create only wraps the two providers. Each get call builds a new presenter and calls
 * get on both providers again, so nothing is cached here.
 */
package cn.sylatec.aspirin.store.drug.welcome;

import android.content.Context;

import cn.sylatec.aspirin.store.api.StoreService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DrugQuestionWelcomePresenterFactory implements Factory<DrugQuestionWelcomePresenter> {
    private final Provider<Context> contextProvider;

    /**
     * Despite its name, it supplies the StoreService, which becomes the presenter's second
     * constructor argument.
     */
    private final Provider<StoreService> presenterProvider;

    @Override
    public DrugQuestionWelcomePresenter get() {
        return createPresenter();
    }

    public DrugQuestionWelcomePresenterFactory(Provider<Context> contextProvider,
                                               Provider<StoreService> presenterProvider) {
        this.contextProvider = contextProvider;
        this.presenterProvider = presenterProvider;
    }

    public DrugQuestionWelcomePresenter createPresenter() {
        return newInstance(contextProvider, presenterProvider);
    }

    public static DrugQuestionWelcomePresenter newInstance(Provider<Context> contextProvider, Provider<StoreService> presenterProvider) {
        // Providers are read only here, at build time, not when the factory is made.
        return new DrugQuestionWelcomePresenter(contextProvider.get(), presenterProvider.get());
    }

    public static DrugQuestionWelcomePresenterFactory create(Provider<Context> contextProvider, Provider<StoreService> presenterProvider) {
        return new DrugQuestionWelcomePresenterFactory(contextProvider, presenterProvider);
    }
}
