package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/** The reminder list's toolbar menu opens the screen for a new reminder. */
class DrugRemindMenuItemListener implements Toolbar.OnMenuItemClickListener {

    private final DrugRemindActivity activity;

    DrugRemindMenuItemListener(DrugRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.startActivity(new Intent(activity, AddRemindActivity.class));
        return true;
    }
}
