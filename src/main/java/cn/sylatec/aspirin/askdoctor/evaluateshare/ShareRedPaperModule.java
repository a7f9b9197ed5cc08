/*
 * Reads the evaluation result bean, a Parcelable, from the share fragment's arguments under
 * EXTRA_BEAN_QUESTION_EVALUATE_RESULT. A null fragment, missing arguments or a missing key yield
 * null.
 */
package cn.sylatec.aspirin.askdoctor.evaluateshare;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;
import cn.sylatec.aspirin.bean.asknetbean.QuestionEvaluateResultBean;

public abstract class ShareRedPaperModule {
  @ActivityScope
  static QuestionEvaluateResultBean extractEvaluateResult(ShareRedPaperFragment fragment) {
    QuestionEvaluateResultBean bean = null;
    if (fragment != null && fragment.getArguments() != null) {
      bean = fragment.getArguments().getParcelable("EXTRA_BEAN_QUESTION_EVALUATE_RESULT");
    }
    return bean;
  }
}
