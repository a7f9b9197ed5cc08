/*
 * Builds LectureDetailPresenter instances. get delegates to createInstance, which reads the
 * context provider and presenterProvider, the latter supplying the LectureApi. It constructs a new
 * presenter on each call, with no caching. Both providers are kept from construction and read only
 * when a presenter is created.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.content.Context;

import cn.sylatec.aspirin.lecture.api.LectureApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LectureDetailPresenterFactory implements Factory<LectureDetailPresenter> {
    private Provider<Context> contextProvider;

    private Provider<LectureApi> presenterProvider;

    public LectureDetailPresenterFactory(Provider<Context> contextProvider, Provider<LectureApi> presenterProvider) {
        this.contextProvider = contextProvider;
        this.presenterProvider = presenterProvider;
    }

    public static LectureDetailPresenterFactory create(Provider<Context> contextProvider, Provider<LectureApi> presenterProvider) {
        return new LectureDetailPresenterFactory(contextProvider, presenterProvider);
    }

    @Override
    public LectureDetailPresenter get() {
        return createInstance();
    }

    public LectureDetailPresenter createInstance() {
        return createInstance(contextProvider, presenterProvider);
    }

    public static LectureDetailPresenter createInstance(Provider<Context> contextProvider, Provider<LectureApi> presenterProvider) {
        return new LectureDetailPresenter(contextProvider.get(), presenterProvider.get());
    }

    /**
     * Skips the providers and takes the context and API directly, for callers that already hold
     * them.
     */
    public static LectureDetailPresenter newInstance(Context context,
                                                     LectureApi apiService) {
        return new LectureDetailPresenter(context, apiService);
    }
}
