package cn.sylatec.android.aspirin.ui.activity.drug;

import android.app.Activity;
import android.view.View;

/** A toolbar back arrow of the old drug screens: closes the screen. */
final class NavigationClickListener implements View.OnClickListener {

    private final Activity activity;

    NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
