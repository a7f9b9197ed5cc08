/*
 * Handles the detail screen's two buttons by id. The title text button opens the reminder form
 * carrying this warn and finishes the detail, so going back from the form skips the detail;
 * confirm only finishes it.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import android.content.Intent;
import android.view.View;

import cn.sylatec.android.aspirin.R;

/** The detail's edit button opens the reminder form on it; confirm closes the detail. */
class WarnDetailClickListener implements View.OnClickListener {

    private final WarnDetailActivity activity;

    WarnDetailClickListener(WarnDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rightTextButton_oldb:
                activity.startActivity(new Intent(activity, AddWarnActivity.class).putExtra("warn", activity.warn));
                activity.finish();
                break;
            case R.id.confirm_button:
                activity.finish();
                break;
        }
    }
}
