/*
 * Callback contract through which a screen receives a list of doctor beans to show; extends
 * ToastView.
 */
package cn.sylatec.aspirin.clovedoctor.ui.view;

import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

import java.util.List;

public interface DoctorListView extends ToastView {
    void showDoctors(List<DoctorListBean> list);
}
