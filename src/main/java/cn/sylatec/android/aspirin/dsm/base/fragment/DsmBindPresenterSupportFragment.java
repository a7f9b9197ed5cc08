/*
 * Fragment base that receives an injected presenter of type T and pairs it with this fragment from
 * activity creation until destruction.
 */
package cn.sylatec.android.aspirin.dsm.base.fragment;

import android.os.Bundle;
import android.support.annotation.CallSuper;

import cn.sylatec.android.aspirin.dsm.base.mvp.DsmBasePresenter;
import cn.sylatec.android.aspirin.dsm.util.DsmInjectionUtil;

import javax.inject.Inject;

public class DsmBindPresenterSupportFragment<T extends DsmBasePresenter> extends DsmBaseSupportFragment {
    @SuppressWarnings("WeakerAccess")
    @Inject
    public T mPresenter;

    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, so the presenter is handed over once the host activity exists. It is
        // undone by dropView in onDestroy.
        DsmInjectionUtil.takeView(mPresenter, this);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();
        DsmInjectionUtil.dropView(mPresenter);
    }
}
