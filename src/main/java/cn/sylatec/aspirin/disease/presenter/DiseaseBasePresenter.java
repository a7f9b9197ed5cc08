/*
 * Base for the disease presenters: it hands any ToastView-typed view to RequestPresenter together
 * with the shared DiseaseApi singleton.
 */
package cn.sylatec.aspirin.disease.presenter;

import android.content.Context;

import cn.sylatec.aspirin.disease.api.DiseaseApi;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;
import cn.sylatec.aspirin.mvp.RequestPresenter;

public class DiseaseBasePresenter<V extends ToastView> extends RequestPresenter<V> {

    public DiseaseBasePresenter(Context context, V view) {
        super(context, view, DiseaseApi.getInstance());
    }

}
