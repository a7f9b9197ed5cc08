package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.view.View;

/** The hospital detail's toolbar back arrow: closes the screen. */
final class HospitalBackClickListener implements View.OnClickListener {

    private final HospitalMultipleActivity activity;

    HospitalBackClickListener(HospitalMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
