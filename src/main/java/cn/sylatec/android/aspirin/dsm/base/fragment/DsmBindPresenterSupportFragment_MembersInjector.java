/*
 * Injects both fields of a DsmBindPresenterSupportFragment, the inherited inject flag and the
 * presenter of type T, each from its own provider. The flag goes through the parent injector's
 * static setter, so the base-class assignment lives in one place.
 */
package cn.sylatec.android.aspirin.dsm.base.fragment;

import cn.sylatec.android.aspirin.dsm.base.mvp.DsmBasePresenter;
import cn.sylatec.android.aspirin.dsm.bean.DsmInjectFlag;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DsmBindPresenterSupportFragment_MembersInjector<T extends DsmBasePresenter>
    implements MembersInjector<DsmBindPresenterSupportFragment<T>> {
  private final Provider<DsmInjectFlag> mDsmInjectFlagProvider;

  private final Provider<T> mPresenterProvider;

  public DsmBindPresenterSupportFragment_MembersInjector(
      Provider<DsmInjectFlag> mDsmInjectFlagProvider, Provider<T> mPresenterProvider) {
    this.mDsmInjectFlagProvider = mDsmInjectFlagProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static <T extends DsmBasePresenter> MembersInjector<DsmBindPresenterSupportFragment<T>> create(
      Provider<DsmInjectFlag> mDsmInjectFlagProvider, Provider<T> mPresenterProvider) {
    return new DsmBindPresenterSupportFragment_MembersInjector<T>(mDsmInjectFlagProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(DsmBindPresenterSupportFragment<T> instance) {
    DsmDaggerInjectionSupportFragment_MembersInjector.injectMDsmInjectFlag(instance, mDsmInjectFlagProvider.get());
    // The presenter is set after the flag. Each get() may yield a new or a shared presenter,
    // depending on the provider's binding.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Static, so it can set the presenter on any such fragment without an instance of this injector.
   */
  public static <T extends DsmBasePresenter> void injectMPresenter(
      DsmBindPresenterSupportFragment<T> instance, T mPresenter) {
    instance.mPresenter = mPresenter;
  }

}
