package cn.sylatec.android.aspirin.ui.activity.drug;

import android.view.View;

/** The related-drug components' toolbar back arrow: closes the screen. */
final class BackClickListener implements View.OnClickListener {

    private final DrugDisplayListActivity activity;

    BackClickListener(DrugDisplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
