/*
 * Base presenter for the clinic screens. It hands the CloveDoctorApi singleton to
 * RequestPresenter, so each subclass supplies only a Context and, optionally, a view limited to
 * ToastView types.
 */
package cn.sylatec.aspirin.clovedoctor.presenter;

import android.content.Context;

import cn.sylatec.aspirin.clovedoctor.network.CloveDoctorApi;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;
import cn.sylatec.aspirin.mvp.RequestPresenter;

public class BaseCloveDoctorPresenter<V extends ToastView> extends RequestPresenter<V> {

    /**
     * Passes no view to the parent, for presenters such as HospitalDoctorPresenter that never
     * report to a screen.
     */
    public BaseCloveDoctorPresenter(Context context) {
        super(context, CloveDoctorApi.getInstance());
    }

    public BaseCloveDoctorPresenter(Context context, V view) {
        super(context, view, CloveDoctorApi.getInstance());
    }
}
