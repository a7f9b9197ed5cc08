package cn.sylatec.android.aspirin.ui.activity.disease;

import android.app.Activity;
import android.view.View;

/** A toolbar back arrow of the old disease screens: closes the screen. */
class BackNavigation implements View.OnClickListener {

    private final Activity activity;

    BackNavigation(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
