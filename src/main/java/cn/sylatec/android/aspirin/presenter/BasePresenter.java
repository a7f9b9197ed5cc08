/*
 * Binds its subclasses to the shared FeedService instance, handing it to RequestPresenter with the
 * context and, optionally, a view that must be a ToastView.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.api2.FeedService;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;
import cn.sylatec.aspirin.mvp.RequestPresenter;

public class BasePresenter<V extends ToastView> extends RequestPresenter<V> {

    public BasePresenter(Context context) {
        super(context, FeedService.getInstance());
    }

    public BasePresenter(Context context, V pView) {
        super(context, pView, FeedService.getInstance());
    }
}
