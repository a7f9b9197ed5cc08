/*
 * A member injector for DsfPresenterActivity in the shape of Dagger's MembersInjector.
 * injectMembers fetches a presenter from the provider and writes it to the activity's public
 * presenter field.
 */
package cn.sylatec.aspirin.feature.dsf.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;

/**
 * The static injectPresenter does only the field write, so it can be called without an injector
 * instance.
 */
public final class DsfPresenterActivityInjector<T_Presenter extends DsfPresenter> implements MembersInjector<DsfPresenterActivity<T_Presenter>> { public static <T_Presenter extends DsfPresenter> void injectPresenter(DsfPresenterActivity<T_Presenter> instance, T_Presenter presenter) { instance.presenter = presenter; }

  private final Provider<T_Presenter> presenterProvider;

  public DsfPresenterActivityInjector(Provider<T_Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DsfPresenterActivity<T_Presenter> instance) {
    // Each call asks the provider again, so whether activities share a presenter depends on that
    // provider.
    injectPresenter(instance, presenterProvider.get());
  }
}
