package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.content.Intent;
import android.view.View;

import cn.sylatec.android.aspirin.R;

/**
 * The hospital detail's clicks: the introduction row opens or folds the full introduction; the
 * doctors row and the "more" button open all the section's doctors.
 */
final class HospitalClickListener implements View.OnClickListener {

    private final HospitalMultipleActivity activity;

    HospitalClickListener(HospitalMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.introLayout:
                boolean folded = activity.introView.getMaxLines() != Integer.MAX_VALUE;
                activity.introView.setMaxLines(folded ? Integer.MAX_VALUE : 3);
                break;
            case R.id.moreDoctorsLayout:
            case R.id.moreDoctorsButton:
                Intent intent = new Intent(activity, DoctorListActivity.class);
                intent.putExtra("hospitalId", activity.hospitalId);
                intent.putExtra("sectionId", activity.sectionId);
                activity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
