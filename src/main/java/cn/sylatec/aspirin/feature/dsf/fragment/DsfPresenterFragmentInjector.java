package cn.sylatec.aspirin.feature.dsf.fragment;

import dagger.MembersInjector;

import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;

/**
 * Assigns the public presenter field exactly as given, including null.
 */
public final class DsfPresenterFragmentInjector<T extends DsfPresenter> implements MembersInjector<DsfPresenterFragment<T>> { public static <T extends DsfPresenter> void injectPresenter(DsfPresenterFragment<T> instance, T presenter) { instance.presenter = presenter; }
}
