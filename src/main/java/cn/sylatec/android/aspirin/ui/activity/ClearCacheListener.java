/*
 * Click handler for PrefsActivity's "clear cache" preference. It clears nothing itself; it only
 * asks the activity to show its confirmation dialog.
 */
package cn.sylatec.android.aspirin.ui.activity;

import android.preference.Preference;

/**
 * The "clear cache" preference asks for confirmation first.
 */
class ClearCacheListener implements Preference.OnPreferenceClickListener {

    private final PrefsActivity activity;

    ClearCacheListener(PrefsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        activity.showClearDialog();
        // Returning true marks the click as handled.
        return true;
    }
}
