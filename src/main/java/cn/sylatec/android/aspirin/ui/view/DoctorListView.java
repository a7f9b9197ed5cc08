/*
 * Callback that delivers a page of doctor list entries, in addition to BaseView's toast.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.DoctorListBean;
import cn.sylatec.android.aspirin.bean.PageBean;

public interface DoctorListView extends BaseView{

    void showDoctorList(PageBean<DoctorListBean> bean);
}
