/*
 * A member injector for DsfCompositeFragment in the shape of Dagger's MembersInjector. It writes a
 * DsmInjectFlag from its provider into the fragment's public injectFlag field.
 */
package cn.sylatec.aspirin.feature.dsf.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import cn.sylatec.android.aspirin.dsm.bean.DsmInjectFlag;

public final class DsfCompositeFragmentInjector implements MembersInjector<DsfCompositeFragment> { public static void injectFlag(DsfCompositeFragment instance, DsmInjectFlag injectFlag) { instance.injectFlag = injectFlag; }

  private final Provider<DsmInjectFlag> injectFlagProvider;

  public DsfCompositeFragmentInjector(Provider<DsmInjectFlag> injectFlagProvider) {
    this.injectFlagProvider = injectFlagProvider;
  }

  @Override
  public void injectMembers(DsfCompositeFragment instance) {
    // The provider is asked once per call; the static injectFlag can also set the field directly.
    injectFlag(instance, injectFlagProvider.get());
  }
}
