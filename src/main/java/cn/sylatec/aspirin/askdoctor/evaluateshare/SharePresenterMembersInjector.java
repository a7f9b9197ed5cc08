/*
 * Dagger members injector that sets SharePresenter's evaluateResult field. The value comes either
 * from its stored provider or, through the static method, from a bean passed in by
 * SharePresenterFactory.
 */
package cn.sylatec.aspirin.askdoctor.evaluateshare;

import javax.inject.Provider;

import cn.sylatec.aspirin.bean.asknetbean.QuestionEvaluateResultBean;

public final class SharePresenterMembersInjector implements dagger.MembersInjector<SharePresenter> {
  private final Provider<QuestionEvaluateResultBean> evaluateResultProviderProvider;

  public SharePresenterMembersInjector(Provider<QuestionEvaluateResultBean> evaluateResultProviderProvider) {
    this.evaluateResultProviderProvider = evaluateResultProviderProvider;
  }

  @Override
  public void injectMembers(SharePresenter instance) {
    injectEvaluateResult(instance, evaluateResultProviderProvider.get());
  }


  public static void injectEvaluateResult(SharePresenter instance, QuestionEvaluateResultBean evaluateResultProvider) {
    // This is a direct field write, so evaluateResult must stay non-private and in this package.
    instance.evaluateResult = evaluateResultProvider;
  }
}
