package cn.sylatec.android.aspirin.ui.activity.hospital;

import cn.sylatec.android.aspirin.entity.hospital.Doctor;
import cn.sylatec.android.aspirin.ui.adapter.DoctorItemListener;

/** A doctor tapped on the hospital detail: shown as on the doctor list. */
final class SectionDoctorListener implements DoctorItemListener {

    private final DoctorItemClickListener delegate;

    SectionDoctorListener(HospitalMultipleActivity activity) {
        this.delegate = new DoctorItemClickListener((android.app.Activity) activity);
    }

    @Override
    public void onItemClick(Doctor doctor) {
        delegate.onItemClick(doctor);
    }
}
