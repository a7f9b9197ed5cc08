/*
 * Unscoped factory returning the Context stored in the module, with a null check that throws when
 * the module was built with a null Context. The component uses it as the OkHttp client's Context
 * input and calls proxyProvideContext directly for presenters.
 */
package cn.sylatec.aspirin.lecture.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LectureModule_ProvideContextFactory implements Factory<Context> {

  private final LectureModule module;

  public LectureModule_ProvideContextFactory(LectureModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideInstance(module);
  }

  public static Context provideInstance(LectureModule module) {
    return proxyProvideContext(module);
  }

  public static LectureModule_ProvideContextFactory create(LectureModule module) {
    return new LectureModule_ProvideContextFactory(module);
  }

  public static Context proxyProvideContext(LectureModule instance) {
    return Preconditions.checkNotNull(
        instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
