/*
 * Pages the doctors of one hospital section. The caller's PageBean, hospitalId and sectionId go to
 * mApi, and the view gets the resulting page, or null when the request fails.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.DoctorListBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.DoctorListView;

/**
 * 医生列表
 */
public class DoctorListPresenter extends LegacyBasePresenter<DoctorListView> {
    public DoctorListPresenter(Context context, DoctorListView view, Object tag) {
        super(context, tag);
        setViewer(view);
    }

    /**
     * mPageBean is passed to the API as given. hospitalId and sectionId follow the listener in
     * that order.
     */
    public void getDoctorList(PageBean<DoctorListBean> mPageBean, String hospitalId, String sectionId) {
        mApi.selectHospitalDoctor(mPageBean, new ResponseListener<PageBean<DoctorListBean>>() {
            @Override
            public void success(PageBean<DoctorListBean> response) {
                getViewer().showDoctorList(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showDoctorList(null);
            }
        }, hospitalId, sectionId);
    }
}
