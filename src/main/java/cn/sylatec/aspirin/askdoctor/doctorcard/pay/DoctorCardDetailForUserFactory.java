/*
 * Dagger Factory that supplies the DoctorCardDetailForUserBean: each get() resolves the
 * PayFragment from the provider and reads the bean from its arguments via
 * DoctorCardArgs.getDetailForUser, yielding null when the fragment, its arguments or the entry is
 * missing.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.pay;

import cn.sylatec.aspirin.bean.DoctorCardDetailForUserBean;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DoctorCardDetailForUserFactory implements Factory<DoctorCardDetailForUserBean> {
  private final Provider<PayFragment> fragmentProvider;

  public DoctorCardDetailForUserFactory(Provider<PayFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public DoctorCardDetailForUserBean get() {
    return provideDetailForUser(fragmentProvider);
  }

  public static DoctorCardDetailForUserBean provideDetailForUser(
      Provider<PayFragment> fragmentProvider) {
    return provideDetailForUser(fragmentProvider.get());
  }

  public static DoctorCardDetailForUserFactory create(Provider<PayFragment> fragmentProvider) {
    return new DoctorCardDetailForUserFactory(fragmentProvider);
  }

  /**
   * Every other path ends in this overload, and it can be called directly when a fragment is
   * already at hand.
   */
  public static DoctorCardDetailForUserBean provideDetailForUser(PayFragment fragment) {
    return DoctorCardArgs.getDetailForUser(fragment);
  }
}
