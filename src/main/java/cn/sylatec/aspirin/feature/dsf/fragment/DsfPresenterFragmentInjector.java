/*
 * A member injector for DsfPresenterFragment in the shape of Dagger's MembersInjector. It writes a
 * presenter from its provider into the fragment's public presenter field.
 */
package cn.sylatec.aspirin.feature.dsf.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;

public final class DsfPresenterFragmentInjector<T extends DsfPresenter> implements MembersInjector<DsfPresenterFragment<T>> { public static <T extends DsfPresenter> void injectPresenter(DsfPresenterFragment<T> instance, T presenter) { instance.presenter = presenter; }

  private final Provider<T> presenterProvider;

  public DsfPresenterFragmentInjector(Provider<T> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DsfPresenterFragment<T> instance) {
    // Each call asks the provider again, so sharing presenters across fragments depends on that
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }
}
