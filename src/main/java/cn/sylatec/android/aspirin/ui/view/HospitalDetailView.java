/*
 * Callbacks for a hospital page: the hospital detail, a page of its sections, booking info, and a
 * page of doctors. Section entries use the nested HospitalSectionListBean.DataBean.ItemsBean type,
 * while the doctor page uses DoctorListBean directly.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.DoctorListBean;
import cn.sylatec.android.aspirin.bean.HospitalBookingBean;
import cn.sylatec.android.aspirin.bean.HospitalDetailBean;
import cn.sylatec.android.aspirin.bean.HospitalSectionListBean;
import cn.sylatec.android.aspirin.bean.PageBean;

public interface HospitalDetailView extends BaseView {

    void showHospitalDetail(HospitalDetailBean bean);

    void showSectionList(PageBean<HospitalSectionListBean.DataBean.ItemsBean> itemsBeanPageBean);

    void showHospitalBooking(HospitalBookingBean bean);

    void showDoctorList(PageBean<DoctorListBean> bean);
}
