/*
 * A Dagger Factory for CouponLoader: create only stores the context provider, and get() reads a
 * context from it each time and hands it to newInstance.
 */
package cn.sylatec.aspirin.lecture.buy;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Each get() builds a new CouponLoader from the context provider; its AskApi is injected after.
 */
public final class CouponLoaderFactory implements Factory<CouponLoader> {
    private final Provider<Context> contextProvider;

    public CouponLoaderFactory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public CouponLoader get() {
        return newInstance(contextProvider.get());
    }

    public static CouponLoaderFactory create(Provider<Context> contextProvider) {
        return new CouponLoaderFactory(contextProvider);
    }

    /**
     * The loader returned here still has a null AskApi, and loadCoupons calls through it, so
     * CouponLoaderMembersInjector must run first.
     */
    public static CouponLoader newInstance(Context context) {
        return new CouponLoader(context);
    }
}
