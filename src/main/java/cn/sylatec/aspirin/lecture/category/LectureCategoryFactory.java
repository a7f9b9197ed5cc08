/*
 * Builds ListPresenter instances for dependency injection from a Context provider and a LectureApi
 * provider. Both get and createInstance end in the provider-based newInstance, which reads both
 * providers on every call and returns a new presenter each time, with nothing cached.
 */
package cn.sylatec.aspirin.lecture.category;

import android.content.Context;

import cn.sylatec.aspirin.lecture.api.LectureApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LectureCategoryFactory implements Factory {
  private Provider<Context> contextProvider;
    private Provider<LectureApi> lectureServiceProvider;

  public LectureCategoryFactory(Provider<Context> contextProvider, Provider<LectureApi> lectureServiceProvider) {
    this.contextProvider = contextProvider;
    this.lectureServiceProvider = lectureServiceProvider;
  }

  @Override
  public Object get() {
    return createInstance();
  }

  public ListPresenter createInstance() {
    return newInstance(contextProvider, lectureServiceProvider);
  }

  public static ListPresenter newInstance(Provider<Context> contextProvider, Provider<LectureApi> lectureServiceProvider) {
    return new ListPresenter(contextProvider.get(), lectureServiceProvider.get());
  }

  /**
   * Overload for callers that already hold the Context and LectureApi rather than providers.
   */
  public static ListPresenter newInstance(Context context,LectureApi lectureApi) {
    return new ListPresenter(context, lectureApi);
  }
}
