/*
 * Callback contract that hands a view a batch of doctor comments with a next flag, besides toasts.
 */
package cn.sylatec.aspirin.doctor.ui.view;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.docnetbean.DoctorCommentBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface DoctorCommentView extends ToastView {
  void showCommentList(boolean next, CommonItemArray<DoctorCommentBean> comments);
}
