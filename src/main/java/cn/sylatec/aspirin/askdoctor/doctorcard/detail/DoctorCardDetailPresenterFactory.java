/*
 * Builds a new presenter on every get(). The context and API service go into the constructor, and
 * the doctor id is then set through the members injector.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.detail;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DoctorCardDetailPresenterFactory implements Factory<DoctorCardDetailPresenterImpl> {
  private final Provider<Context> contextProvider;

  private final Provider<AskDoctorApi> serviceProvider;

  private final Provider<Integer> doctorUserIdProvider;

  public DoctorCardDetailPresenterFactory(Provider<Context> contextProvider,
      Provider<AskDoctorApi> serviceProvider,
      Provider<Integer> doctorUserIdProvider) {
    this.contextProvider = contextProvider;
    this.serviceProvider = serviceProvider;
    this.doctorUserIdProvider = doctorUserIdProvider;
  }

  @Override
  public DoctorCardDetailPresenterImpl get() {
    return providePresenter(contextProvider, serviceProvider, doctorUserIdProvider);
  }

  /**
   * Each call reads fresh values from all three providers, so no presenter shares cached values
   * with another.
   */
  public static DoctorCardDetailPresenterImpl providePresenter(Provider<Context> contextProvider,
      Provider<AskDoctorApi> serviceProvider, Provider<Integer> doctorUserIdProvider) {
    DoctorCardDetailPresenterImpl instance = new DoctorCardDetailPresenterImpl(contextProvider.get(),
        serviceProvider.get());
    // The id is set only after the constructor returns, so constructor code sees doctorUserId as
    // 0. The Integer is unboxed here, and DoctorCardDetailUserIdFactory never returns null.
    DoctorCardDetailPresenter_MembersInjector.injectDoctorUserId(instance, doctorUserIdProvider.get());
    return instance;
  }

  public static DoctorCardDetailPresenterFactory create(Provider<Context> contextProvider,
      Provider<AskDoctorApi> serviceProvider, Provider<Integer> doctorUserIdProvider) {
    return new DoctorCardDetailPresenterFactory(contextProvider, serviceProvider, doctorUserIdProvider);
  }
}
