/*
 * Base presenter for ask-doctor screens that fixes the service type of DsfBasePresenter to
 * AskDoctorApi and leaves the view type open; its constructor only forwards its arguments.
 */
package cn.sylatec.aspirin.askdoctor.mvp;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfBasePresenter;
import cn.sylatec.aspirin.feature.dsf.presenter.DsfView;

public class AskDoctorBasePresenter<View extends DsfView> extends DsfBasePresenter<View, AskDoctorApi> {

    public AskDoctorBasePresenter(Context context, AskDoctorApi service) {
        super(context, service);
    }
}
