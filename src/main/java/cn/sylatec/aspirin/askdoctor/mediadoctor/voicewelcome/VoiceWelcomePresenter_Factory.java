/*
 * Builds a new VoiceWelcomePresenter on every get(), reading the Context and the AskDoctorApi from
 * their providers at that moment.
 */
package cn.sylatec.aspirin.askdoctor.mediadoctor.voicewelcome;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VoiceWelcomePresenter_Factory implements Factory<VoiceWelcomePresenter> {
  private final Provider<Context> contextProvider;
  /**
   * Despite its name, this provider supplies the AskDoctorApi that becomes the presenter's
   * service.
   */
  private final Provider<AskDoctorApi> presenterProvider;

  public VoiceWelcomePresenter_Factory(Provider<Context> contextProvider, Provider<AskDoctorApi> presenterProvider) {
    this.contextProvider = contextProvider;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public VoiceWelcomePresenter get() {
    return provideInstance(contextProvider, presenterProvider);
  }

  public static VoiceWelcomePresenter provideInstance(Provider<Context> contextProvider, Provider<AskDoctorApi> presenterProvider) {
    return new VoiceWelcomePresenter(
        contextProvider.get(), presenterProvider.get());
  }

  /**
   * Static entry that wraps the two providers; no presenter is built until get() is called.
   */
  public static VoiceWelcomePresenter_Factory create(Provider<Context> contextProvider, Provider<AskDoctorApi> presenterProvider) {
    return new VoiceWelcomePresenter_Factory(contextProvider, presenterProvider);
  }
}
