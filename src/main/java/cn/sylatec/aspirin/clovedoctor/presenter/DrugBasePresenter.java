/*
 * Base presenter for the drug screens. It gives RequestPresenter the DrugApi singleton, with or
 * without a view, so every drug presenter shares one request client.
 */
package cn.sylatec.aspirin.clovedoctor.presenter;

import android.content.Context;

import cn.sylatec.aspirin.net.api.DrugApi;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;
import cn.sylatec.aspirin.mvp.RequestPresenter;

public class DrugBasePresenter<V extends ToastView> extends RequestPresenter<V> {

    public DrugBasePresenter(Context context) {
        super(context, DrugApi.getInstance());
    }

    public DrugBasePresenter(Context context, V view) {
        super(context, view, DrugApi.getInstance());
    }
}
