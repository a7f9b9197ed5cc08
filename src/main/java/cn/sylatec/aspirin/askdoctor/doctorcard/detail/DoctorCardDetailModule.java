/*
 * Reads the doctor user id from the fragment's arguments and returns -1 when the fragment or its
 * arguments are null.
 */
package cn.sylatec.aspirin.askdoctor.doctorcard.detail;

import cn.sylatec.android.aspirin.dsm.di.scope.ActivityScope;

public abstract class DoctorCardDetailModule {

    @ActivityScope
    static int provideDoctorUserId(DoctorCardDetailFragment fragment) {
        // A missing key gives Bundle's default of 0.
        return fragment != null && fragment.getArguments() != null
                ? fragment.getArguments().getInt("EXTRA_INT_DOCTOR_USER_ID") : -1;
    }
}
