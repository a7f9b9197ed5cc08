/*
 * Dagger factory for SharePresenter: each get() builds a new presenter from the context and API
 * providers, then injects the evaluation result into it. Doing the injection inside the factory
 * puts the result in place before any view is attached, which attachView depends on.
 */
package cn.sylatec.aspirin.askdoctor.evaluateshare;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import cn.sylatec.aspirin.bean.asknetbean.QuestionEvaluateResultBean;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SharePresenterFactory implements Factory<SharePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AskDoctorApi> modelProvider;

  private final Provider<QuestionEvaluateResultBean> evaluateResultProvider;

  public SharePresenterFactory(Provider<Context> contextProvider, Provider<AskDoctorApi> modelProvider, Provider<QuestionEvaluateResultBean> evaluateResultProvider) {
    this.contextProvider = contextProvider;
    this.modelProvider = modelProvider;
    this.evaluateResultProvider = evaluateResultProvider;
  }

  @Override
  public SharePresenter get() {  return createPresenter(); }

  public SharePresenter createPresenter() {
    return providePresenter(contextProvider, modelProvider, evaluateResultProvider);
  }

  public static SharePresenter providePresenter(Provider<Context> contextProvider, Provider<AskDoctorApi> modelProvider, Provider<QuestionEvaluateResultBean> evaluateResultProvider) {
    // Each provider is called exactly once per presenter, and the constructor takes only the
    // context and the model.
    SharePresenter instance = new SharePresenter(contextProvider.get(), modelProvider.get());
    // Field injection runs after construction, so the constructor must not read evaluateResult.
    SharePresenterMembersInjector.injectEvaluateResult(instance, evaluateResultProvider.get());
    return instance;
  }

  public static SharePresenterFactory create(Provider<Context> contextProvider, Provider<AskDoctorApi> modelProvider, Provider<QuestionEvaluateResultBean> evaluateResultProvider) {
    return new SharePresenterFactory(contextProvider, modelProvider, evaluateResultProvider);
  }
}
