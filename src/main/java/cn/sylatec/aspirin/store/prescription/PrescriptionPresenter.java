/*
 * Fetches the prescription detail for a question id from StoreService, bound to this presenter
 * with bindLife, and hands the first item of the result to the view. On failure it shows a message
 * and passes null to the view instead.
 */
package cn.sylatec.aspirin.store.prescription;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.store.PrescriptionDetailBean;
import cn.sylatec.aspirin.store.api.StoreService;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;

public class PrescriptionPresenter extends StoreBasePresenter<PrescriptionContract.View2>
        implements PrescriptionContract.Presenter {

    public PrescriptionPresenter(Context context, StoreService service) {
        super(context, service);
    }

    @Override public void loadPrescription(int questionId) {
        // Every call sends its own request, so each activity reload leads to its own
        // showPrescription call.
        service.getPrescriptionDetail(questionId).bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<PrescriptionDetailBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<PrescriptionDetailBean> commonItemArray) {
                        showPrescription(commonItemArray);
                    }

                    public void showPrescription(CommonItemArray<PrescriptionDetailBean> data) {
                        // Only the first item of the result list is shown; any further items are
                        // ignored.
                        mView.showPrescription(data.getFirstItem());
                    }

                    @Override public void onFault(int errorCode, String msg, Throwable e) {
                        // The view shows the error's message (a network error has none) and
                        // receives null, keeping its current state.
                        mView.showToastMessage(TextUtils.isEmpty(msg) ? "网络错误，请稍后再试" : msg);
                        mView.showPrescription(null);
                    }
                });
    }
}
