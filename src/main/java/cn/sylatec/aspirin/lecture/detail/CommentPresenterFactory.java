/*
 * Builds CommentPresenter instances from a context provider and an API provider. get delegates to
 * createInstance, which reads one value from each provider and constructs a new presenter, so
 * every call yields a separate presenter. newInstance builds one from values already in hand.
 */
package cn.sylatec.aspirin.lecture.detail;

import android.content.Context;

import cn.sylatec.aspirin.lecture.api.LectureApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommentPresenterFactory implements Factory<CommentPresenter> {
  private Provider<Context> contextProvider;

  private Provider<LectureApi> repositoryProvider;

  public CommentPresenterFactory(Provider<Context> contextProvider,
      Provider<LectureApi> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static CommentPresenterFactory create(Provider<Context> contextProvider,
      Provider<LectureApi> repositoryProvider) {
    return new CommentPresenterFactory(contextProvider, repositoryProvider);
  }

  @Override
public CommentPresenter get() {
    return createInstance();
  }

  public CommentPresenter createInstance() {
    return createInstance(contextProvider, repositoryProvider);
  }

  public static CommentPresenter createInstance(Provider<Context> contextProvider, Provider<LectureApi> repositoryProvider) {
    // The providers are read at this point, so the presenter gets the context and API current when
    // it is created, not when the factory was built.
    return new CommentPresenter(contextProvider.get(), repositoryProvider.get());
  }

  public static CommentPresenter newInstance(Context context,
        LectureApi repository) {
    return new CommentPresenter(context, repository);
  }
}
