package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.hospital.Doctor;

/** Told when a doctor row of a {@link DoctorListAdapter} is tapped. */
public interface DoctorItemListener {
    void onItemClick(Doctor doctor);
}
