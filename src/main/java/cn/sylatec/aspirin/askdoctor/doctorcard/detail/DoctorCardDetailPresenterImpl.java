/*
 * Loads the card detail for the injected doctor id through AskDoctorApi and pushes it to the view.
 * Loading shows when the view attaches; the empty state shows on failure or when there is no
 * usable id. A second service, built from the context with RetrofitFactory, serves loadTinyBean,
 * which requests a doctor's paused setting. doctorUserId is written after construction by the
 * members injector, so it is still 0 inside the constructor.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.detail;

import android.content.Context;

import cn.sylatec.android.aspirin.dsm.base.http.subscriber.DsmSubscriberErrorCode;
import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import cn.sylatec.aspirin.askdoctor.mvp.AskDoctorBasePresenter;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.common.TinyBean;
import cn.sylatec.aspirin.common.RetrofitFactory;
import cn.sylatec.aspirin.feature.doctor.DoctorApi;
import cn.sylatec.aspirin.util.Logger;
import cn.sylatec.aspirin.util.ToastUtils;

public class DoctorCardDetailPresenterImpl
        extends AskDoctorBasePresenter<DoctorCardDetailContract.DoctorCardDetailView>
        implements DoctorCardDetailContract.DoctorCardDetailPresenter {

    /**
     * Set after construction by DoctorCardDetailPresenter_MembersInjector; a value of 0 or below
     * makes loadDoctorCard show the empty state.
     */
    int doctorUserId;

    DoctorApi tinyBeanService;

    /**
     * Routes the base contract's takeView through attachView. attachView calls super.takeView, not
     * this method, so the two never call each other in a loop.
     */
    @Override
    public void takeView(DoctorCardDetailContract.DoctorCardDetailView view) {
        attachView(view);
    }

    public DoctorCardDetailPresenterImpl(Context context, AskDoctorApi service) {
        super(context, service);
        this.tinyBeanService = RetrofitFactory.createService(context, DoctorApi.class);
    }

    public void attachView(DoctorCardDetailContract.DoctorCardDetailView doctorCardDetailView) {
        super.takeView(doctorCardDetailView);

        // Loading shows as soon as the view attaches and is cleared only on the success path, in
        // onDetailLoaded.
        mView.showLoading();
    }

    public void loadDoctorCard() {
        // A -1 from missing fragment arguments and a 0 from a missing key both take the else
        // branch.
        if (doctorUserId > 0) {
            service.getDoctorCards(doctorUserId, 1, true)
                    .bindLife(this)
                    .subscribe(new DsmSubscriberErrorCode<DoctorCardDetailBean>() {
                        @Override
                        public void onSuccess(DoctorCardDetailBean doctorCardDetailBean) {
                            onDetailLoaded(doctorCardDetailBean);
                        }

                        @Override
                        public void onFault(int code, String msg, Throwable t) {
                            // On failure the server message is shown as a toast and the view
                            // switches to its empty state.
                            ToastUtils.showToast(msg);
                            mView.showEmpty();
                        }

                        public void onDetailLoaded(DoctorCardDetailBean detailBean) {
                            mView.showDetail(detailBean);
                            mView.hideLoading();
                        }
                    });
        } else {
            Logger.logTestAndToast("没有医生ID");
            mView.showEmpty();
        }
    }

    @Override
    public void loadDetail() {
        loadDoctorCard();
    }

    @Override
    public void loadTinyBean(int doctorId) {
        tinyBeanService.getPausedSetting(doctorId)
                .bindLife(this)
                .subscribe(new DsmSubscriberErrorCode<TinyBean>() {
                    @Override
                    public void onSuccess(TinyBean tinyBean) {
                        onTinyBeanLoaded(tinyBean);
                    }

                    @Override
                    public void onFault(int code, String msg, Throwable t) {

                    }

                    public void onTinyBeanLoaded(TinyBean bean) {

                    }
                });
    }
}
