package cn.sylatec.android.aspirin.ui.activity.doseremind;

import com.afollestad.materialdialogs.MaterialDialog;

import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.wear.WearSync;

/**
 * The delete confirmation: its positive button is labelled cancel and its negative button OK, so
 * only the negative button deletes the reminder, then closes the screen.
 */
class DeleteRemindCallback extends MaterialDialog.ButtonCallback {

    private final AddRemindActivity activity;

    DeleteRemindCallback(AddRemindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        MedicationRemindDBManager.getInstance(activity).deleteRemind(activity.warn.drugName);
        WearSync.syncReminders(activity);
        activity.finish();
    }
}
