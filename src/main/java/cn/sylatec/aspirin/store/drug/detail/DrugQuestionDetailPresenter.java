/*
 * Loads the question detail, the prescription detail and the prescription portal from StoreService
 * and hands each result to the view. Each request is tied to this presenter with bindLife and
 * subscribed with a DsmSubscriberErrorCode. On success the view receives only the first item of
 * the returned array. On a fault it receives null, so every show method must accept null.
 */
package cn.sylatec.aspirin.store.drug.detail;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.UserAskQuestionListBean;
import cn.sylatec.aspirin.bean.store.PrescriptionDetailBean;
import cn.sylatec.aspirin.bean.store.PrescriptionPortalBean;
import cn.sylatec.aspirin.store.base.StoreBasePresenter;
import cn.sylatec.aspirin.store.api.StoreService;

public class DrugQuestionDetailPresenter extends StoreBasePresenter<DrugQuestionDetailContract.View2> implements
        DrugQuestionDetailContract.Presenter {

    /**
     * Package-private, so it is built through DrugQuestionDetailPresenterFactory. The service and
     * mView fields are inherited, not declared here.
     */
    DrugQuestionDetailPresenter(Context context, StoreService loader) {
        super(context, loader);
    }

    @Override
    public void loadQuestionDetail(int questionId) {
        // bindLife(this) ties this request to this presenter before it is subscribed.
        service.getUserQuestion(questionId)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<UserAskQuestionListBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<UserAskQuestionListBean> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFault(int code, String msg, Throwable throwable) {
                        mView.showQuestionDetail(null);
                    }

                    // Only the first question is shown, and any further items in the array are
                    // ignored.
                    public void handleResult(CommonItemArray<UserAskQuestionListBean> data) {
                        mView.showQuestionDetail(data.getFirstItem());
                    }
                });
    }

    @Override
    public void loadPrescriptionDetail(int questionId) {
        service.getPrescriptionDetail(questionId)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<PrescriptionDetailBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<PrescriptionDetailBean> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFault(int code, String msg, Throwable throwable) {
                        // Passing null makes the activity hide the prescription block.
                        mView.showPrescriptionDetail(null);
                    }

                    public void handleResult(CommonItemArray<PrescriptionDetailBean> data) {
                        mView.showPrescriptionDetail(data.getFirstItem());
                    }
                });
    }

    @Override
    public void loadPrescriptionPortal() {
        service.getPrescriptionPortal()
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<CommonItemArray<PrescriptionPortalBean>>() {
                    @Override
                    public void onSuccess(CommonItemArray<PrescriptionPortalBean> data) {
                        handleResult(data);
                    }

                    @Override
                    public void onFault(int code, String msg, Throwable throwable) {
                        // Passing null makes the activity store a null portal and show a toast, so
                        // the next bottom-button tap requests it again.
                        mView.showPrescriptionPortal(null);
                    }

                    public void handleResult(CommonItemArray<PrescriptionPortalBean> data) {
                        mView.showPrescriptionPortal(data.getFirstItem());
                    }
                });
    }
}
