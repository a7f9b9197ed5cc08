/*
 * Dagger Factory that builds a PayPresenter in two steps: the constructor takes the Context and
 * AskDoctorApi, and the two doctor card beans are then assigned through
 * PayPresenterMembersInjector's static helpers. Every provider is resolved on each get(), so each
 * call yields a fresh presenter with the beans read at that moment, either of which may be null.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.pay;

import android.content.Context;

import cn.sylatec.aspirin.askdoctor.api.AskDoctorApi;
import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PayPresenterFactory implements Factory<PayPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<AskDoctorApi> apiProvider;

  private final Provider<DoctorCardDetailBean> detailProvider;

  private final Provider<DoctorCardDetailForUserBean> detailForUserProvider;

  public PayPresenterFactory(Provider<Context> contextProvider,
      Provider<AskDoctorApi> apiProvider, Provider<DoctorCardDetailBean> detailProvider,
      Provider<DoctorCardDetailForUserBean> detailForUserProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.detailProvider = detailProvider;
    this.detailForUserProvider = detailForUserProvider;
  }

  @Override
  public PayPresenter get() {
    return newInstance(contextProvider, apiProvider, detailProvider, detailForUserProvider);
  }

  public static PayPresenterFactory create(Provider<Context> contextProvider,
      Provider<AskDoctorApi> apiProvider, Provider<DoctorCardDetailBean> detailProvider,
      Provider<DoctorCardDetailForUserBean> detailForUserProvider) {
    return new PayPresenterFactory(contextProvider, apiProvider, detailProvider, detailForUserProvider);
  }

  public static PayPresenter newInstance(Provider<Context> contextProvider,
      Provider<AskDoctorApi> apiProvider, Provider<DoctorCardDetailBean> detailProvider,
      Provider<DoctorCardDetailForUserBean> detailForUserProvider) {
    PayPresenter instance = new PayPresenter(contextProvider.get(), apiProvider.get());
    // Injection must follow construction and be done before takeView, since bindView reads both
    // fields to pick the start state.
    PayPresenterMembersInjector.injectDetail(instance, detailProvider.get());
    PayPresenterMembersInjector.injectDetailForUser(instance, detailForUserProvider.get());
    return instance;
  }
}
