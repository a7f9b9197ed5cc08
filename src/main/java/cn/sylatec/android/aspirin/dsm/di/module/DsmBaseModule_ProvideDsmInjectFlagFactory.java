/*
 * Dagger Factory for DsmInjectFlag. It holds no state, so create() always returns the one shared
 * INSTANCE.
 */
package cn.sylatec.android.aspirin.dsm.di.module;

import cn.sylatec.android.aspirin.dsm.bean.DsmInjectFlag;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DsmBaseModule_ProvideDsmInjectFlagFactory implements Factory<DsmInjectFlag> {
  /**
   * One instance is enough because get() depends on nothing but the static module field.
   */
  private static final DsmBaseModule_ProvideDsmInjectFlagFactory INSTANCE =
      new DsmBaseModule_ProvideDsmInjectFlagFactory();

  @Override
  public DsmInjectFlag get() {
    return provideInstance();
  }

  public static DsmInjectFlag provideInstance() {
    return proxyProvideDsmInjectFlag();
  }

  public static DsmBaseModule_ProvideDsmInjectFlagFactory create() {
    return INSTANCE;
  }

  public static DsmInjectFlag proxyProvideDsmInjectFlag() {
    // Returns the static DsmBaseModule.sDsmInjectFlag, so every get() shares one object. If that
    // field is null, checkNotNull throws.
    return Preconditions.checkNotNull(DsmBaseModule.provideDsmInjectFlag(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
