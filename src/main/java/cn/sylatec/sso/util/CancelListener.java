package cn.sylatec.sso.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Cancelling the loading dialog of {@link AppUtil#showProgressDialog} leaves the screen that was
 * waiting for it.
 */
class CancelListener implements DialogInterface.OnCancelListener {

    private final Activity activity;

    CancelListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
