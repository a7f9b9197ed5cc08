package cn.sylatec.android.aspirin.ui.activity.drug;

import android.view.View;

/** When the system bars come back (full screen left), the floating button shows again. */
final class SystemUiListener implements View.OnSystemUiVisibilityChangeListener {

    private final DrugMultipleActivity activity;

    SystemUiListener(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
            View fab = activity.findViewById(cn.sylatec.android.aspirin.R.id.manual_fab);
            if (fab != null) {
                fab.setVisibility(View.VISIBLE);
            }
        }
    }
}
