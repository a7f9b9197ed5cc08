/*
 * Positive-button handler of PrefsActivity's clear-cache dialog: it has the activity clear the
 * cache, then closes the dialog.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.content.DialogInterface;

/**
 * Confirming the dialog clears the cache.
 */
class ConfirmClearListener implements DialogInterface.OnClickListener {

    private final PrefsActivity activity;

    ConfirmClearListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.clearCache();
        // Uses dismiss rather than cancel, so the dialog's cancel listener is not triggered.
        dialog.dismiss();
    }
}
