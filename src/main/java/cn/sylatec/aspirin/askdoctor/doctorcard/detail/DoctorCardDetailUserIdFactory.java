/*
 * Supplies the doctor id as an Integer for injection. Each get() resolves the fragment from its
 * provider and defers to DoctorCardDetailModule, so the -1 fallback rule lives in one place.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.detail;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class DoctorCardDetailUserIdFactory implements Factory<Integer> {
  private final Provider<DoctorCardDetailFragment> fragmentProvider;

  public DoctorCardDetailUserIdFactory(Provider<DoctorCardDetailFragment> fragmentProvider) {
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public Integer get() {
    return provideDoctorUserId(fragmentProvider);
  }

  public static Integer provideDoctorUserId(Provider<DoctorCardDetailFragment> fragmentProvider) {
    return provideDoctorUserId(fragmentProvider.get());
  }

  public static DoctorCardDetailUserIdFactory create(
      Provider<DoctorCardDetailFragment> fragmentProvider) {
    return new DoctorCardDetailUserIdFactory(fragmentProvider);
  }

  /**
   * Returns a primitive int that callers box into Integer, so the injected value is never null.
   */
  public static int provideDoctorUserId(DoctorCardDetailFragment fragment) {
    return DoctorCardDetailModule.provideDoctorUserId(fragment);
  }
}
