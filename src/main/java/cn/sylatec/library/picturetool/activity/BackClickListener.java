package cn.sylatec.library.picturetool.activity;

import android.app.Activity;
import android.view.View;

/** The title bar's back button: closes the screen without a result. */
class BackClickListener implements View.OnClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
