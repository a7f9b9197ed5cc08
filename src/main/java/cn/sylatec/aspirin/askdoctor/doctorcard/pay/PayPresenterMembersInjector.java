/*
 * Assigns the two doctor card beans to a PayPresenter's fields, either from its own providers in
 * injectMembers or directly through the static helpers that PayPresenterFactory calls.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.pay;

import javax.inject.Provider;

import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;

public final class PayPresenterMembersInjector implements dagger.MembersInjector<PayPresenter> {
  private final Provider<DoctorCardDetailBean> detailProvider;
  private final Provider<DoctorCardDetailForUserBean> detailForUserProvider;

  public PayPresenterMembersInjector(Provider<DoctorCardDetailBean> detailProvider, Provider<DoctorCardDetailForUserBean> detailForUserProvider) {
    this.detailProvider = detailProvider;
    this.detailForUserProvider = detailForUserProvider;
  }

  @Override
  public void injectMembers(PayPresenter instance) {
    injectDetail(instance, detailProvider.get());
    injectDetailForUser(instance, detailForUserProvider.get());
  }


  public static void injectDetail(PayPresenter instance, DoctorCardDetailBean detail) {
    // Direct field assignment works because the fields are package-private and this class shares
    // PayPresenter's package; a null bean is stored as is.
    instance.doctorCardDetail = detail;
  }

  public static void injectDetailForUser(PayPresenter instance,
      DoctorCardDetailForUserBean detailForUser) {
    instance.doctorCardDetailForUser = detailForUser;
  }
}
