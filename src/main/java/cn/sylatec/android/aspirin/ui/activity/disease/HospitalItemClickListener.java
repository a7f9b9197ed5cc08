/*
 * Opens HospitalMultipleActivity for a hospital tapped on the disease detail, passing the whole
 * HospitalSection object as the "item" extra.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.hospital.HospitalSection;
import cn.sylatec.android.aspirin.ui.activity.hospital.HospitalMultipleActivity;
import cn.sylatec.android.aspirin.ui.adapter.HospitalItemListener;

/** A hospital that treats the disease tapped: the hospital's detail opens. */
final class HospitalItemClickListener implements HospitalItemListener {

    private final DiseaseMultipleActivity activity;

    HospitalItemClickListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(HospitalSection hospital) {
        Intent intent = new Intent(activity, HospitalMultipleActivity.class);
        // Passing the object as an extra requires HospitalSection to be Parcelable or
        // Serializable.
        intent.putExtra("item", hospital);
        activity.openActivity(intent);
    }
}
