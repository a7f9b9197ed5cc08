/*
 * Builds an OkHttp client from the module, taking the Context from a provider at each get rather
 * than at construction. The component wraps this factory with DoubleCheck, so the Context is read
 * and the client built only on the first get. A null client from the module throws with the
 * message below.
 */
package cn.sylatec.aspirin.lecture.injection;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class LectureModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {

  private final LectureModule module;

  private final Provider<Context> contextProvider;

  public LectureModule_ProvideOkHttpClientFactory(
      LectureModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, contextProvider);
  }

  /**
   * Reads the Context first; a null Context fails in its own factory before the module is called.
   */
  public static OkHttpClient provideInstance(
      LectureModule module, Provider<Context> contextProvider) {
    return proxyProvideOkHttpClient(module, contextProvider.get());
  }

  public static LectureModule_ProvideOkHttpClientFactory create(
      LectureModule module, Provider<Context> contextProvider) {
    return new LectureModule_ProvideOkHttpClientFactory(module, contextProvider);
  }

  public static OkHttpClient proxyProvideOkHttpClient(LectureModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideOkHttpClient(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
