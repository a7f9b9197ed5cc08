/*
 * Loads the doctors of one hospital section through CloveDoctorApi and passes them to a
 * DoctorListView. A successful reply with items gives the view the item list. A failed request, a
 * reply carrying an error message, or a reply with no items gives it null. ArrayResultHelper
 * decides which of these branches a reply takes.
 */
package cn.sylatec.aspirin.clovedoctor.presenter.clinic;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.clovedoctor.network.CloveDoctorApi;
import cn.sylatec.aspirin.clovedoctor.presenter.BaseCloveDoctorPresenter;
import cn.sylatec.aspirin.clovedoctor.ui.view.DoctorListView;
import cn.sylatec.aspirin.feature.common.glide.ArrayResultHelper;

import rx.Subscriber;

/**
 * 医院医生列表的Presenter
 *
 */
public class DoctorListPresenter extends BaseCloveDoctorPresenter<DoctorListView> {

    public DoctorListPresenter(Context context, DoctorListView drugSearchView) {
        super(context, drugSearchView);
    }

    /**
     * hospitalId and sectionId go unchanged to getDoctorList. The reply reaches onNext as a raw
     * Object and is cast without checking.
     */
    public void loadDoctors(int hospitalId, int sectionId) {
        CloveDoctorApi.getInstance().getDoctorList(hospitalId, sectionId, new Subscriber() {
            @Override
            public void onNext(Object result) {
                handleResult((CommonItemArray<DoctorListBean>) result);
            }

            @Override
            public void onError(Throwable e) {
                // A transport or parsing failure is reported the same way as an empty list, so the
                // view cannot tell the two apart.
                view.showDoctors(null);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    private void handleResult(CommonItemArray<DoctorListBean> result) {
        // ArrayResultHelper routes the reply to onSuccess, to onError with a message, or to
        // onEmpty. The last two both send null, so showDoctors must accept null.
        ArrayResultHelper.dispatchResult(result, new ArrayResultHelper.MessageCallback<CommonItemArray<DoctorListBean>>(){

            @Override
            public void onSuccess(CommonItemArray<DoctorListBean> item) {
                view.showDoctors(item.getItems());
            }

            @Override
            public void onError(String message) {
                view.showDoctors(null);
            }

            @Override
            public void onEmpty() {
                view.showDoctors(null);
            }
        });
    }
}
