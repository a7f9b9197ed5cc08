/*
 * Loads one page of questions related to a symptom via DiseaseApi.getRelatedQuestions and hands
 * QuestionListView either a non-empty CommonItemArray or null.
 */
package cn.sylatec.aspirin.disease.presenter.task;

import android.content.Context;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.questionnetbean.QuestionDetailList;
import cn.sylatec.aspirin.disease.api.DiseaseApi;
import cn.sylatec.aspirin.disease.presenter.DiseaseBasePresenter;
import cn.sylatec.aspirin.disease.ui.view.QuestionListView;

import rx.Subscriber;

public class DiseaseQuestionPresenter extends DiseaseBasePresenter<QuestionListView> {

  public DiseaseQuestionPresenter(Context context, QuestionListView view) {
    super(context, view);
  }

  public void loadRelatedQuestions(final boolean refresh, int symptomId, int pageIndex) {
    // symptomId fills the tag_id parameter and pageIndex is passed through unchanged; refresh is
    // only echoed back to the view.
    DiseaseApi.getInstance().getRelatedQuestions(symptomId, pageIndex, new Subscriber<CommonItemArray<QuestionDetailList>>() {
      @Override
      public void onNext(CommonItemArray<QuestionDetailList> questionDetailLists) {
        handleResult(questionDetailLists);
      }

      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        view.showQuestions(refresh, null);
      }

      // The view gets null alike for a null body, an empty body and, via onError, a failed call.
      private void handleResult(CommonItemArray<QuestionDetailList> data) {
        if (data != null && data.hasData()) {
          view.showQuestions(refresh, data);
        } else {
          view.showQuestions(refresh, null);
        }
      }
    });
  }

}
