/*
 * RequestPresenter preset with the ServiceApi singleton as its service, so subclasses pass only a
 * context.
 */
package cn.sylatec.aspirin.mvp;

import android.content.Context;

import cn.sylatec.aspirin.feature.ui.base2.ToastView;
import cn.sylatec.aspirin.net.api.ServiceApi;

public class ServicePresenter<V extends ToastView> extends RequestPresenter<V> {

    protected ServicePresenter(Context context) {
        super(context, ServiceApi.getInstance());
    }
}
