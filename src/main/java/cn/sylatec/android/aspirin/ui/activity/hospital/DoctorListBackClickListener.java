package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.view.View;

/** The doctor list's toolbar back arrow: closes the screen. */
final class DoctorListBackClickListener implements View.OnClickListener {

    private final DoctorListActivity activity;

    DoctorListBackClickListener(DoctorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
