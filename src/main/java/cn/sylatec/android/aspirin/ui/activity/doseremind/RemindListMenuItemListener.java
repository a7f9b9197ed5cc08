package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/** The reminder grid's toolbar menu opens the screen for a new reminder. */
class RemindListMenuItemListener implements Toolbar.OnMenuItemClickListener {

    private final RemindListActivity activity;

    RemindListMenuItemListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.startActivity(new Intent(activity, AddRemindActivity.class));
        return true;
    }
}
