/*
 * Root of the fragment hierarchy: it holds an injected flag and starts injection through
 * DsmInjectionUtil when the fragment attaches.
 */
package cn.sylatec.android.aspirin.dsm.base.fragment;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;

import cn.sylatec.android.aspirin.dsm.bean.DsmInjectFlag;
import cn.sylatec.android.aspirin.dsm.util.DsmInjectionUtil;

import dagger.android.AndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import javax.inject.Inject;

public class DsmDaggerInjectionSupportFragment
        extends Fragment
        implements HasSupportFragmentInjector {
    @Inject
    public DsmInjectFlag mDsmInjectFlag;

    @CallSuper
    @Override
    public void onAttach(Context context) {
        // This is called before super.onAttach. Subclasses that call super first, as
        // DsmBaseSupportFragment does, therefore run this step before their own attach code, such
        // as storing the Context.
        DsmInjectionUtil.daggerInject(this, mDsmInjectFlag);
        super.onAttach(context);
    }

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return null;
    }
}
