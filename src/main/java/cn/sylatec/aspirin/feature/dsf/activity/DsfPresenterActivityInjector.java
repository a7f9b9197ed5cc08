package cn.sylatec.aspirin.feature.dsf.activity;

import dagger.MembersInjector;

import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;

/**
 * Assigns the public presenter field exactly as given, including null.
 */
public final class DsfPresenterActivityInjector<T_Presenter extends DsfPresenter> implements MembersInjector<DsfPresenterActivity<T_Presenter>> { public static <T_Presenter extends DsfPresenter> void injectPresenter(DsfPresenterActivity<T_Presenter> instance, T_Presenter presenter) { instance.presenter = presenter; }
}
