/*
 * Wraps the module's base URL as an unscoped factory: every get asks the module again, through the
 * null check in proxyProvideBaseUrl. The component passes it to the Retrofit factory.
 */
package cn.sylatec.aspirin.lecture.injection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LectureModule_ProvideBaseUrlFactory implements Factory<String> {

  private final LectureModule module;

  public LectureModule_ProvideBaseUrlFactory(LectureModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(LectureModule module) {
    return proxyProvideBaseUrl(module);
  }

  /**
   * create only wraps the module; no URL is read until get.
   */
  public static LectureModule_ProvideBaseUrlFactory create(LectureModule module) {
    return new LectureModule_ProvideBaseUrlFactory(module);
  }

  public static String proxyProvideBaseUrl(LectureModule instance) {
    return Preconditions.checkNotNull(
        instance.provideBaseUrl(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
