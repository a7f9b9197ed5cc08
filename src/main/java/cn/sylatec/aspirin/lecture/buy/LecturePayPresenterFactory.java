/*
 * A Dagger Factory for LecturePayPresenter: create stores the two providers without calling them,
 * and get() reads a Context and a LectureApi from them and hands both to newInstance.
 */
package cn.sylatec.aspirin.lecture.buy;

import android.content.Context;

import cn.sylatec.aspirin.lecture.api.LectureApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get() pulls a fresh Context and LectureApi from the providers and builds a new presenter.
 */
public final class LecturePayPresenterFactory implements Factory<LecturePayPresenter> {
    private final Provider<Context> contextProvider;

    private final Provider<LectureApi> apiProvider;

    public LecturePayPresenterFactory(Provider<Context> contextProvider, Provider<LectureApi> apiProvider) {
        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
    }

    @Override
    public LecturePayPresenter get() {
        return newInstance(contextProvider.get(), apiProvider.get());
    }

    public static LecturePayPresenterFactory create(Provider<Context> contextProvider,
                                                    Provider<LectureApi> apiProvider) {
        return new LecturePayPresenterFactory(contextProvider, apiProvider);
    }

    /**
     * Static route to the package-private constructor. Unlike OrderPresenter and CouponLoader,
     * this presenter receives its api in the constructor and needs no members injection
     * afterwards.
     */
    public static LecturePayPresenter newInstance(Context context, LectureApi api) {
        return new LecturePayPresenter(context, api);
    }
}
