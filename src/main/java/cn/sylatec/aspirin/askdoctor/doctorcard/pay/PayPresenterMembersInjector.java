package cn.sylatec.aspirin.askdoctor.doctorcard.pay;

import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;

/**
 * Writes PayPresenter's package-private detail fields directly; null values are stored as given.
 */
public final class PayPresenterMembersInjector implements dagger.MembersInjector<PayPresenter> {

  public static void injectDetail(PayPresenter instance, DoctorCardDetailBean detail) {
    instance.doctorCardDetail = detail;
  }

  public static void injectDetailForUser(PayPresenter instance,
      DoctorCardDetailForUserBean detailForUser) {
    instance.doctorCardDetailForUser = detailForUser;
  }
}
