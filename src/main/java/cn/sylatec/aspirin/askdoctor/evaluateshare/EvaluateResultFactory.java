/*
 * Dagger factory that supplies the evaluation result bean. It asks the provider for the share
 * fragment and reads the bean from that fragment's arguments through ShareRedPaperModule.
 */
package cn.sylatec.aspirin.askdoctor.evaluateshare;

import cn.sylatec.aspirin.bean.asknetbean.QuestionEvaluateResultBean;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EvaluateResultFactory implements Factory<QuestionEvaluateResultBean> {
  private final Provider<ShareRedPaperFragment> fragmentProvider;

  public EvaluateResultFactory(Provider<ShareRedPaperFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public QuestionEvaluateResultBean get() {  return provideEvaluateResult(); }

  public QuestionEvaluateResultBean  provideEvaluateResult() {
    return provideEvaluateResultFromProvider(fragmentProvider);
  }

  public static QuestionEvaluateResultBean provideEvaluateResultFromProvider(Provider<ShareRedPaperFragment> fragmentProvider) {
    // Each call fetches the fragment again, and nothing is cached here.
    return provideNonNullResult(fragmentProvider.get());
  }

  public static EvaluateResultFactory create(Provider<ShareRedPaperFragment> fragmentProvider) {
    return new EvaluateResultFactory(fragmentProvider);
  }

  public static QuestionEvaluateResultBean  provideNonNullResult(ShareRedPaperFragment fragment) {
    // A null bean, from a null fragment or missing arguments or key, becomes a
    // NullPointerException carrying this message instead of a null result.
    return Preconditions.checkNotNull(ShareRedPaperModule.extractEvaluateResult(fragment), "Cannot return null from a non-@Nullable @Provides method");
  }
}
