/*
 * Dagger factory that builds a new LecturePlayPresenter on every get, pulling a Context and a
 * LectureApi from its providers each time; newInstance skips the providers and takes the two
 * values directly.
 */
package cn.sylatec.aspirin.lecture.play;

import android.content.Context;

import cn.sylatec.aspirin.lecture.api.LectureApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LecturePlayPresenterFactory implements Factory {
  private Provider<Context> contextProvider;

  private Provider<LectureApi> dependencyProvider;

  public LecturePlayPresenterFactory(Provider<Context> contextProvider, Provider<LectureApi> dependencyProvider) {
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override public Object get() {
    return createPresenter();
  }

  /**
   * get, createPresenter and create all end in the same constructor call, so they behave the same
   * apart from where the arguments come from.
   */
  public LecturePlayPresenter createPresenter() {
    return create(contextProvider, dependencyProvider);
  }

  public static LecturePlayPresenter create(Provider<Context> contextProvider, Provider<LectureApi> dependencyProvider) {
    return new LecturePlayPresenter(contextProvider.get(), dependencyProvider.get());
  }

  public static LecturePlayPresenter newInstance(Context context, LectureApi api) {
    return new LecturePlayPresenter(context, api);
  }
}
