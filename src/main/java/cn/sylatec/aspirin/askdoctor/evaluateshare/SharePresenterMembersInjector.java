package cn.sylatec.aspirin.askdoctor.evaluateshare;

import cn.sylatec.aspirin.bean.asknetbean.QuestionEvaluateResultBean;

public final class SharePresenterMembersInjector implements dagger.MembersInjector<SharePresenter> {

  /**
   * Writes the package-private field directly.
   */
  public static void injectEvaluateResult(SharePresenter instance, QuestionEvaluateResultBean evaluateResultProvider) {
    instance.evaluateResult = evaluateResultProvider;
  }
}
