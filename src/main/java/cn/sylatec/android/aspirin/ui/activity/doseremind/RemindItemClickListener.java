/*
 * Handles taps on the reminder grid by starting AddRemindActivity in edit mode for the reminder at
 * the tapped position.
 */
package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** A tapped reminder in the grid opens the reminder screen in edit mode. */
class RemindItemClickListener implements AdapterView.OnItemClickListener {

    private final RemindListActivity activity;

    RemindItemClickListener(RemindListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, AddRemindActivity.class);
        intent.putExtra("flag", "edit");
        // The reminder is looked up by position in the activity's own reminders list. That list
        // must be in the same order as the grid adapter's data, or a different reminder opens.
        intent.putExtra("warn", activity.reminders.get(position));
        activity.startActivity(intent);
    }
}
