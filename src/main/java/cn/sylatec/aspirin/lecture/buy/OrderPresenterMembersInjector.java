/*
 * A Dagger MembersInjector for OrderPresenter: injectMembers takes one AskApi from the provider
 * per call and writes it to the package-visible field, which createOrder and closeOrder call
 * through.
 */
package cn.sylatec.aspirin.lecture.buy;

import cn.sylatec.aspirin.common.api.AskApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the AskApi field of an OrderPresenter.
 */
public final class OrderPresenterMembersInjector implements MembersInjector<OrderPresenter> {
    private final Provider<AskApi> apiProvider;

    public OrderPresenterMembersInjector(Provider<AskApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(OrderPresenter instance) {
        injectApi(instance, apiProvider.get());
    }

    public static void injectApi(OrderPresenter instance, AskApi api) {
        instance.api = api;
    }
}
