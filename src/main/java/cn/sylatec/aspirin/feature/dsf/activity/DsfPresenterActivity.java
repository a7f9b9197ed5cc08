package cn.sylatec.aspirin.feature.dsf.activity;

import android.os.Bundle;

import cn.sylatec.android.aspirin.dsm.util.DsmInjectionUtil;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfPresenter;

public class DsfPresenterActivity<T_Presenter extends DsfPresenter> extends DsfBaseActivity {

    public T_Presenter presenter;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // presenter is filled by injection inside DsfCompositeActivity.onCreate; the view is handed
        // over once the subclass's onCreate has bound its views, which a presenter may use at once.
        DsmInjectionUtil.takeView(presenter, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the takeView call in onPostCreate.
        DsmInjectionUtil.dropView(presenter);
    }
}
