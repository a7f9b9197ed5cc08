/*
 * Callback contract for a hospital screen, extending ToastView. A list of doctors arrives with its
 * total count, while the hospital detail and a booking result each arrive as one bean.
 */
package cn.sylatec.aspirin.clovedoctor.ui.view;

import cn.sylatec.aspirin.bean.clovedoctor.HospitalBookingBean;
import cn.sylatec.aspirin.bean.clovedoctor.HospitalDetailBean;
import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

import java.util.ArrayList;

public interface HospitalView extends ToastView {
    void showDoctorList(ArrayList<DoctorListBean> result, int total);
    void showHospitalDetail(HospitalDetailBean hospitalDetailBean);
    void showBookingResult(HospitalBookingBean bean);
}
