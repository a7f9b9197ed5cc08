/*
 * Contract for a question list screen that receives questions page by page, flagged when a batch
 * is the first.
 */
package cn.sylatec.aspirin.disease.ui.view;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface QuestionListView extends ToastView {

    void showQuestions(boolean isFirstPage, CommonItemArray<QuestionDetailList> data);
}
