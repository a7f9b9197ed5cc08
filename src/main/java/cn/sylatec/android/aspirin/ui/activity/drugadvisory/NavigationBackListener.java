package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import android.view.View;

/** The toolbar's back arrow of DrugAdvisoryActivity closes the screen. */
class NavigationBackListener implements View.OnClickListener {

    private final DrugAdvisoryActivity activity;

    NavigationBackListener(DrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
