/*
 * Creates DoctorCardListPresenter instances for Dagger. get goes through createPresenter to
 * newInstance, which reads both providers at that moment, so each call yields a new presenter with
 * whatever context and API the providers then return. Nothing is cached here.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.list;

import android.content.Context;

import javax.inject.Provider;

import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import dagger.internal.Factory;

public final class DoctorCardListPresenterFactory implements Factory<DoctorCardListPresenter> {

  private final Provider<Context> contextProvider;
  private final Provider<AskDoctorApi> repositoryProvider;

  public DoctorCardListPresenterFactory(Provider<Context> contextProvider, Provider<AskDoctorApi> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DoctorCardListPresenter get() {
    return createPresenter();
  }

  public DoctorCardListPresenter createPresenter() {
    return newInstance(contextProvider, repositoryProvider);
  }

  public static DoctorCardListPresenter newInstance(
        Provider<Context> contextProvider, Provider<AskDoctorApi> repositoryProvider) {
    // Provider order matters: context first, then the API, matching the presenter constructor.
    return new DoctorCardListPresenter(contextProvider.get(), repositoryProvider.get());
  }

  public static DoctorCardListPresenterFactory create(Provider<Context> contextProvider, Provider<AskDoctorApi> repositoryProvider) {
    return new DoctorCardListPresenterFactory(contextProvider, repositoryProvider);
  }
}
