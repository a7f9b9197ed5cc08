/*
 * Starts the reminder form without the "warn" extra that the detail and edit paths pass, and keeps
 * the list open beneath it.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import android.content.Intent;
import android.view.View;

/** The list's title button adds a reminder. */
class WarnListClickListener implements View.OnClickListener {

    private final WarnListActivity activity;

    WarnListClickListener(WarnListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, AddWarnActivity.class));
    }
}
