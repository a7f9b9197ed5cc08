package cn.sylatec.android.aspirin.ui.activity.warn;

import android.view.View;

/** Cancel closes the repeat dialog without a change. */
class RepeatCancelListener implements View.OnClickListener {

    private final AddWarnActivity activity;

    RepeatCancelListener(AddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.repeatDialog.dismiss();
    }
}
