/*
 * Any toolbar menu item on the saved-reminder view starts AddRemindActivity in edit mode with the
 * activity's Warn.
 */
package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/** The saved reminder's toolbar menu reopens it for editing and closes this view. */
class UpdateRemindMenuItemListener implements Toolbar.OnMenuItemClickListener {

    private final UpdateRemindActivity activity;

    UpdateRemindMenuItemListener(UpdateRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent(activity, AddRemindActivity.class);
        intent.putExtra("flag", "edit");
        intent.putExtra("warn", activity.warn);
        activity.startActivity(intent);
        // Finishing removes this view from the back stack, so pressing back in the editor does not
        // return here. Returning true marks the click as consumed.
        activity.finish();
        return true;
    }
}
