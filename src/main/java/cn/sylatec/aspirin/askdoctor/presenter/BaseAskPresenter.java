/*
 * Passes the object returned by AskRepository.getInstance() to RequestPresenter from both
 * constructors, so each ask presenter subclass uses that repository and supplies only a Context
 * and, optionally, a view.
 */
package cn.sylatec.aspirin.askdoctor.presenter;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.api2.AskRepository;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;
import cn.sylatec.aspirin.mvp.RequestPresenter;

/**
 * 模块内部ask模块基类presenter
 *
 */

public class BaseAskPresenter<V extends ToastView> extends RequestPresenter<V> {

    protected BaseAskPresenter(Context context) {
        super(context, AskRepository.getInstance());
    }

    protected BaseAskPresenter(Context context, V view) {
        super(context, view, AskRepository.getInstance());
    }
}
