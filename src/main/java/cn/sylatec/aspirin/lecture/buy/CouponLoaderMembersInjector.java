/*
 * A Dagger MembersInjector for CouponLoader: injectMembers takes one AskApi from the provider per
 * call and stores it through injectApi, once the factory has built the loader.
 */
package cn.sylatec.aspirin.lecture.buy;

import cn.sylatec.aspirin.common.api.AskApi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the AskApi field of a CouponLoader.
 */
public final class CouponLoaderMembersInjector implements MembersInjector<CouponLoader> {
    private final Provider<AskApi> apiProvider;

    public CouponLoaderMembersInjector(Provider<AskApi> apiProvider) {
        this.apiProvider = apiProvider;
    }

    @Override
    public void injectMembers(CouponLoader instance) {
        injectApi(instance, apiProvider.get());
    }

    public static void injectApi(CouponLoader instance, AskApi api) {
        instance.api = api;
    }
}
