/*
 * Contract for a paged doctor list screen that receives each page with its number and a first-page
 * flag.
 */
package cn.sylatec.aspirin.disease.ui.view;

import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

import java.util.List;

public interface DoctorListView extends ToastView {

    void showDoctors(boolean isFirstPage, int page, List<DoctorListBean> data);
}
