/*
 * Loads the parts of a hospital page: its detail, its sections, the doctors of one section and its
 * booking info. Each comes from one mApi call, and the result goes to the matching method of the
 * HospitalDetailView. Failures reach that same view method as null, so each view method must
 * accept null. The methods are independent and share no state except the view and the api.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.DoctorListBean;
import cn.sylatec.android.aspirin.bean.HospitalBookingBean;
import cn.sylatec.android.aspirin.bean.HospitalDetailBean;
import cn.sylatec.android.aspirin.bean.HospitalSectionListBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.HospitalDetailView;

public class HospitalDetailPresenter extends LegacyBasePresenter<HospitalDetailView>{
    public HospitalDetailPresenter(Context context, HospitalDetailView hospitalDetailView, Object t) {
        super(context, t);
        setViewer(hospitalDetailView);
    }

    public void getHospitalDetail(String hospitalId){
        mApi.selectHospitalDetail(new ResponseListener<HospitalDetailBean>() {
            @Override
            public void success(HospitalDetailBean response) {
                getViewer().showHospitalDetail(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showHospitalDetail(null);
            }
        }, hospitalId);
    }

    /**
     * A new empty page holder is sent with each call, so no paging state is kept here between
     * calls. The hospital id and section id are forwarded in that order.
     */
    public void getDoctorList(String hospitalId, String sectionId){
        mApi.selectHospitalDoctor(new PageBean<DoctorListBean>(),new ResponseListener<PageBean<DoctorListBean>>() {
            @Override
            public void success(PageBean<DoctorListBean> response) {
                getViewer().showDoctorList(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showDoctorList(null);
            }
        },hospitalId,sectionId);
    }

    /**
     * Unlike getDoctorList, the caller supplies the page holder, so the caller controls which page
     * is requested.
     */
    public void getHospitalSectionList(PageBean pageBean, String hospitalId){
        mApi.selectHospitalSection(pageBean,new ResponseListener<PageBean<HospitalSectionListBean.DataBean.ItemsBean>>() {
            @Override
            public void success(PageBean<HospitalSectionListBean.DataBean.ItemsBean> response) {
                getViewer().showSectionList(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showSectionList(null);
            }
        },hospitalId);
    }
    public void getHospitalBooking(String hospitalId){
        mApi.selectHospitalBooking(new ResponseListener<HospitalBookingBean>() {
            @Override
            public void success(HospitalBookingBean response) {
                // A null success response is dropped, so only the failure path calls the view with
                // null.
                if (response != null) {
                    getViewer().showHospitalBooking(response);
                }
            }

            @Override
            public void fail(String message) {
                getViewer().showHospitalBooking(null);
            }
        }, hospitalId);
    }
}
