/*
 * Writes the doctor id straight into the presenter's package-private field; of its two methods,
 * only the static injectDoctorUserId does any work.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.detail;

public final class DoctorCardDetailPresenter_MembersInjector implements dagger.MembersInjector<DoctorCardDetailPresenterImpl> {
  @Override
  public void injectMembers(DoctorCardDetailPresenterImpl instance) {
    // The doctor id is set by DoctorCardDetailPresenterFactory through injectDoctorUserId.
  }

  public static void injectDoctorUserId(DoctorCardDetailPresenterImpl instance,
      int doctorUserId) {
    instance.doctorUserId = doctorUserId;
  }
}
