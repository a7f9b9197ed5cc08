package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.hospital.HospitalSection;

/** Told when a hospital row of a {@link HospitalSummaryAdapter} is tapped. */
public interface HospitalItemListener {
    void onItemClick(HospitalSection hospital);
}
