/*
 * Fills the mPresenter field of a DsmBindPresenterActivity from a presenter provider.
 * injectMembers asks the provider for a presenter and writes it through the static
 * injectMPresenter. Because that assigns the public field directly, injection must happen before
 * onResume reads it.
 */
package cn.sylatec.android.aspirin.dsm.base.activity;

import cn.sylatec.android.aspirin.dsm.base.mvp.DsmBasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DsmBindPresenterActivity_MembersInjector<T extends DsmBasePresenter>
        implements MembersInjector<DsmBindPresenterActivity<T>> {
    private final Provider<T> mPresenterProvider;

    public DsmBindPresenterActivity_MembersInjector(Provider<T> mPresenterProvider) {
        this.mPresenterProvider = mPresenterProvider;
    }

    @Override
    public void injectMembers(DsmBindPresenterActivity<T> instance) {
        // Queries the provider once for each activity injected; whether activities share a
        // presenter depends on the provider.
        injectMPresenter(instance, mPresenterProvider.get());
    }

    public static <T extends DsmBasePresenter> MembersInjector<DsmBindPresenterActivity<T>>
    create(Provider<T> mPresenterProvider) {
        return new DsmBindPresenterActivity_MembersInjector<T>(mPresenterProvider);
    }

    public static <T extends DsmBasePresenter> void injectMPresenter(
            DsmBindPresenterActivity<T> instance, T mPresenter) {
        // A plain field write, so the field must stay non-private for this assignment to compile.
        instance.mPresenter = mPresenter;
    }
}
