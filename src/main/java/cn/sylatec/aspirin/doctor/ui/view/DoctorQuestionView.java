/*
 * Callback contract passing a view a batch of question details with a next flag, besides toasts.
 */
package cn.sylatec.aspirin.doctor.ui.view;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface DoctorQuestionView extends ToastView {
  void setQuestions(boolean next, CommonItemArray<QuestionDetailList> art);
}
