package cn.sylatec.android.aspirin.ui.activity;

import android.content.DialogInterface;

/**
 * Cancelling the dialog leaves the cache as it is.
 */
class CancelClearListener implements DialogInterface.OnClickListener {

    private final PrefsActivity activity;

    CancelClearListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
