/*
 * Dagger Factory that supplies the DoctorCardDetailBean: each get() resolves the PayFragment from
 * its provider and reads the bean from that fragment's arguments through DoctorCardArgs.getDetail,
 * so the result may be null.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.pay;

import cn.sylatec.aspirin.bean.DoctorCardDetailBean;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DoctorCardDetailFactory implements Factory<DoctorCardDetailBean> {
  private final Provider<PayFragment> fragmentProvider;

  public DoctorCardDetailFactory(Provider<PayFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public DoctorCardDetailBean get() {
    return provideDetail(fragmentProvider);
  }

  /**
   * The fragment is resolved at call time, so each call reads whatever arguments the fragment
   * holds at that moment.
   */
  public static DoctorCardDetailBean provideDetail(Provider<PayFragment> fragmentProvider) {
    return provideDetail(fragmentProvider.get());
  }

  public static DoctorCardDetailFactory create(Provider<PayFragment> fragmentProvider) {
    return new DoctorCardDetailFactory(fragmentProvider);
  }

  public static DoctorCardDetailBean provideDetail(PayFragment fragment) {
    return DoctorCardArgs.getDetail(fragment);
  }
}
