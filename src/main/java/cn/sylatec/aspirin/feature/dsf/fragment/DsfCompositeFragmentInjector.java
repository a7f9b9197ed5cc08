package cn.sylatec.aspirin.feature.dsf.fragment;

import dagger.MembersInjector;

import cn.sylatec.android.aspirin.dsm.bean.DsmInjectFlag;

/**
 * Sets injectFlag directly. DsfCompositeFragment passes it to daggerInject in onAttach.
 */
public final class DsfCompositeFragmentInjector implements MembersInjector<DsfCompositeFragment> { public static void injectFlag(DsfCompositeFragment instance, DsmInjectFlag injectFlag) { instance.injectFlag = injectFlag; }
}
