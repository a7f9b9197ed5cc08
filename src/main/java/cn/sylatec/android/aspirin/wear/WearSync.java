package cn.sylatec.android.aspirin.wear;

import android.content.Context;
import android.content.Intent;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.entity.Vaccine;
import cn.sylatec.android.aspirin.ui.service.WearService;
import cn.sylatec.android.aspirin.util.PreferenceUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Pushes the phone's data to the watch over the Data API of WearService. Each kind of data has
 * its own path; the watch reads the value under the key named beside it.
 */
public class WearSync {

    public static final String PATH_REMINDERS = "/reminders";
    public static final String PATH_ADVISORIES = "/advisories";
    public static final String PATH_VACCINES = "/vaccines";
    public static final String PATH_NOTIFY_ADVISORY = "/notify-advisory";
    public static final String PATH_NOTIFY_VACCINE = "/notify-vaccine";

    private WearSync() {
    }

    /** Sends the reminder list in the same form as the pass-through link of TosWear. */
    public static void syncReminders(Context context) {
        List<DrugRemindItem> items = new ArrayList<>();
        for (Warn warn : MedicationRemindDBManager.getInstance(context).getRemindList()) {
            DrugRemindItem item = new DrugRemindItem();
            item.setDrugName(warn.drugName);
            item.setFrequency("每天" + warn.timeList.size() + "次");
            item.setIsTip(warn.isWarn == 1 ? "开" : "关");
            item.setPeopleName(warn.person);
            item.setRequestCode(String.valueOf(warn.requestCode));
            item.setShowName(warn.drugName);
            item.setStartTime(warn.startTime);
            StringBuilder times = new StringBuilder();
            for (String time : warn.timeList) {
                times.append(time).append(" ");
            }
            item.setTime(times.toString());
            items.add(item);
        }
        WearService.putData("reminders", new Gson().toJson(items), PATH_REMINDERS);
    }

    /** Sends whether a new drug advisory reply is waiting (the flag MyReceiver sets on push 7). */
    public static void syncAdvisories(Context context) {
        Object unread = PreferenceUtils.get(context, "DrugAdvisory", false);
        WearService.putData("advisory_unread", String.valueOf(unread), PATH_ADVISORIES);
    }

    public static void syncVaccines(Context context) {
        List<Vaccine> vaccines = GreenDao.getDaoSession(context).getVaccineDao().loadAll();
        WearService.putData("vaccines", new Gson().toJson(vaccines), PATH_VACCINES);
    }

    public static void notifyAdvisory(Context context, String content, Intent intent) {
        notifyWatch(content, intent, PATH_NOTIFY_ADVISORY);
    }

    public static void notifyVaccine(Context context, String content, Intent intent) {
        notifyWatch(content, intent, PATH_NOTIFY_VACCINE);
    }

    /** The intent travels as a URI so the watch can ask the phone to open the same screen. */
    private static void notifyWatch(String content, Intent intent, String path) {
        WearService.putData("content", content, path);
        if (intent != null) {
            WearService.putData("intent", intent.toUri(Intent.URI_INTENT_SCHEME), path + "/intent");
        }
    }
}
