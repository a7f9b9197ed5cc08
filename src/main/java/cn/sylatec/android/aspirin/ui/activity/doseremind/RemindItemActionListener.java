/*
 * Responds to a tap on a row of the drug reminder list by starting AddRemindActivity with the
 * tapped Warn attached.
 */
package cn.sylatec.android.aspirin.ui.activity.doseremind;

import android.content.Intent;
import android.view.View;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.ui.adapter.RetryClickListener;

/** A tapped reminder opens the reminder screen in edit mode. */
class RemindItemActionListener implements RetryClickListener {

    private final DrugRemindActivity activity;

    RemindItemActionListener(DrugRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, Warn warn) {
        Intent intent = new Intent(activity, AddRemindActivity.class);
        // These extras carry the edit mode and the reminder. Passing Warn through putExtra
        // requires it to be Serializable or Parcelable.
        intent.putExtra("flag", "edit");
        intent.putExtra("warn", warn);
        activity.startActivity(intent);
    }
}
