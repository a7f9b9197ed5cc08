/*
 * Attaches the injected presenter to this activity whenever it resumes and detaches it when the
 * activity is destroyed.
 */
package cn.sylatec.android.aspirin.dsm.base.activity;

import cn.sylatec.android.aspirin.dsm.base.mvp.DsmBasePresenter;
import cn.sylatec.android.aspirin.dsm.util.DsmInjectionUtil;

/**
 * <p>
 * desc: 绑定Presenter的Activity
 */

public class DsmBindPresenterActivity<T extends DsmBasePresenter> extends DsmBaseActivity {

    public T mPresenter;

    @Override protected void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so takeView may be called many times for one
        // presenter.
        DsmInjectionUtil.takeView(mPresenter, this);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        DsmInjectionUtil.dropView(mPresenter);
    }

}
