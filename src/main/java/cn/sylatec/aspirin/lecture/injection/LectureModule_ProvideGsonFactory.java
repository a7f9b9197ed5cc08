/*
 * Unscoped factory that asks the module for a Gson on every get, so each call builds a new
 * instance; the component wraps it with DoubleCheck to keep one. A null from the module throws
 * with the message below.
 */
package cn.sylatec.aspirin.lecture.injection;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LectureModule_ProvideGsonFactory implements Factory<Gson> {

  private final LectureModule module;

  public LectureModule_ProvideGsonFactory(LectureModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideInstance(module);
  }

  public static Gson provideInstance(LectureModule module) {
    return proxyProvideGson(module);
  }

  public static LectureModule_ProvideGsonFactory create(LectureModule module) {
    return new LectureModule_ProvideGsonFactory(module);
  }

  public static Gson proxyProvideGson(LectureModule instance) {
    return Preconditions.checkNotNull(
        instance.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
