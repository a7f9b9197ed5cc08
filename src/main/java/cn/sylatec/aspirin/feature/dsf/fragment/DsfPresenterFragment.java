/*
 * A fragment base that holds an injected presenter of type T. The presenter is given this fragment
 * as its view once the activity is created, and released when the view is destroyed.
 */
package cn.sylatec.aspirin.feature.dsf.fragment;

import android.os.Bundle;

import cn.sylatec.android.aspirin.dsm.util.DsmInjectionUtil;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;

public class DsfPresenterFragment<T extends DsfPresenter> extends DsfBaseFragment {

    public T presenter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the parent's onActivityCreated, so views from onCreateView already exist when
        // the presenter receives this fragment.
        DsmInjectionUtil.takeView(presenter, this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with takeView. It runs after the parent chain has already unsubscribed the
        // fragment's subscriptions.
        DsmInjectionUtil.dropView(presenter);
    }
}
