/*
 * Fills the inherited inject-flag field of a DsmBaseSupportFragment, the only injected field it
 * has. It reuses the parent class's static setter with a value drawn from the stored provider.
 */
package cn.sylatec.android.aspirin.dsm.base.fragment;

import cn.sylatec.android.aspirin.dsm.bean.DsmInjectFlag;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DsmBaseSupportFragment_MembersInjector
    implements MembersInjector<DsmBaseSupportFragment> {
  private final Provider<DsmInjectFlag> mDsmInjectFlagProvider;

  public DsmBaseSupportFragment_MembersInjector(Provider<DsmInjectFlag> mDsmInjectFlagProvider) {
    this.mDsmInjectFlagProvider = mDsmInjectFlagProvider;
  }

  public static MembersInjector<DsmBaseSupportFragment> create(
      Provider<DsmInjectFlag> mDsmInjectFlagProvider) {
    return new DsmBaseSupportFragment_MembersInjector(mDsmInjectFlagProvider);
  }

  @Override
  public void injectMembers(DsmBaseSupportFragment instance) {
    // A fresh get() is made on each injection, so whether fragments share one flag depends on how
    // the provider is bound.
    DsmDaggerInjectionSupportFragment_MembersInjector.injectMDsmInjectFlag(instance, mDsmInjectFlagProvider.get());
  }

}
