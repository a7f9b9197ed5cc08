package cn.sylatec.android.aspirin.util;

import android.content.Context;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.common.utils.WarnUtil;

/** Gives dose reminders their alarm ids and hands them to the reminder service to schedule. */
public class RemindAlarmHelper {

    private RemindAlarmHelper() {
    }

    /** One more than the highest alarm id among the stored reminders; 1 when there is none. */
    public static int nextAlarmId(Context context) {
        int max = 0;
        for (Warn warn : MedicationRemindDBManager.getInstance(context).getRemindList()) {
            max = Math.max(max, warn.requestCode);
        }
        return max + 1;
    }

    /** Schedules the reminder's alarms under the given id (the reminder's requestCode). */
    public static void setAlarm(Context context, int alarmId, Warn warn) {
        warn.requestCode = alarmId;
        WarnUtil.setReminder(context, warn);
    }
}
