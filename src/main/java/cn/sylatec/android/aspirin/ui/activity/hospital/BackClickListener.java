package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.view.View;

/** The related-hospital list's toolbar back arrow: closes the screen. */
final class BackClickListener implements View.OnClickListener {

    private final AboutHospitalListActivity activity;

    BackClickListener(AboutHospitalListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
