/*
 * Injects the single flag field of DsmDaggerInjectionSupportFragment from a stored provider. Its
 * static injectMDsmInjectFlag is the shared setter that the injectors for both subclasses also
 * call, so the field assignment exists in one place.
 */
package cn.sylatec.android.aspirin.dsm.base.fragment;

import cn.sylatec.android.aspirin.dsm.bean.DsmInjectFlag;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DsmDaggerInjectionSupportFragment_MembersInjector
    implements MembersInjector<DsmDaggerInjectionSupportFragment> {
  private final Provider<DsmInjectFlag> mDsmInjectFlagProvider;

  public DsmDaggerInjectionSupportFragment_MembersInjector(
      Provider<DsmInjectFlag> mDsmInjectFlagProvider) {
    this.mDsmInjectFlagProvider = mDsmInjectFlagProvider;
  }

  public static MembersInjector<DsmDaggerInjectionSupportFragment> create(
      Provider<DsmInjectFlag> mDsmInjectFlagProvider) {
    return new DsmDaggerInjectionSupportFragment_MembersInjector(mDsmInjectFlagProvider);
  }

  @Override
  public void injectMembers(DsmDaggerInjectionSupportFragment instance) {
    injectMDsmInjectFlag(instance, mDsmInjectFlagProvider.get());
  }

  /**
   * Assigns straight to the public field; a null value is stored as it is.
   */
  public static void injectMDsmInjectFlag(DsmDaggerInjectionSupportFragment instance,
      DsmInjectFlag mDsmInjectFlag) {
    instance.mDsmInjectFlag = mDsmInjectFlag;
  }

}
