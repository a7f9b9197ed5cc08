/*
 * Callback that receives a question status together with a DoctorListBean.
 */
package cn.sylatec.aspirin.callback;

import cn.sylatec.aspirin.bean.docnetbean.DoctorListBean;

public interface DoctorListCallback {

  void onDoctorList(int questionStatus, DoctorListBean doctorListBean);
}
