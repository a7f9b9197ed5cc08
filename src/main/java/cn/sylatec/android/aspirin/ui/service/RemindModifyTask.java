package cn.sylatec.android.aspirin.ui.service;

import android.content.Context;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.common.utils.WarnUtil;
import cn.sylatec.android.aspirin.wear.DrugRemindItem;
import cn.sylatec.android.aspirin.wear.WearSync;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Applies a reminder switched on or off on the watch ("/remind-modify"). The watch sends back one
 * reminder in the form WearSync.syncReminders sent it (a DrugRemindItem: requestCode and isTip
 * "开"/"关"); the stored reminder with that alarm id takes the new state, its alarm is set again
 * and the watch gets the updated list.
 */
class RemindModifyTask implements Runnable {

    private final Context context;
    private final String modifyRemind;

    RemindModifyTask(Context context, String modifyRemind) {
        this.context = context.getApplicationContext();
        this.modifyRemind = modifyRemind;
    }

    @Override
    public void run() {
        DrugRemindItem item;
        try {
            item = new Gson().fromJson(modifyRemind, DrugRemindItem.class);
        } catch (JsonSyntaxException e) {
            return;
        }
        if (item == null || item.getRequestCode() == null) {
            return;
        }
        MedicationRemindDBManager db = MedicationRemindDBManager.getInstance(context);
        Warn warn = db.getRemindForCode(item.getRequestCode());
        if (warn == null) {
            return;
        }
        warn.isWarn = "开".equals(item.getIsTip()) ? 1 : 0;
        db.updateRemind(warn);
        WarnUtil.setReminder(context, warn);
        WearSync.syncReminders(context);
    }
}
