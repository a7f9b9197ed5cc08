package cn.sylatec.aspirin.feature.dsf.activity;

import android.os.Bundle;

import cn.sylatec.android.aspirin.dsm.util.DsmInjectionUtil;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;

public class DsfPresenterActivity<T_Presenter extends DsfPresenter> extends DsfBaseActivity {

    public T_Presenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter is filled by injection inside DsfCompositeActivity.onCreate, so takeView must
        // come after super.onCreate.
        DsmInjectionUtil.takeView(presenter, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the takeView call in onCreate.
        DsmInjectionUtil.dropView(presenter);
    }
}
