/*
 * Converts Warn objects to and from medication_remind rows through the ContentResolver at
 * MedicationRemindColumns.CONTENT_URI. Reads build a MedicationRemindSelection, run its query and
 * map each row to a Warn, splitting remind_times on commas into timeList. Writes fill a
 * MedicationRemindContentValues from a Warn and join timeList with commas. updateRemind and
 * getRemindForCode find rows by alarm_clock_id, while deleteRemind removes them by drug_name. A
 * single instance keeps the Context from the first getInstance call.
 */
package cn.sylatec.android.aspirin.common.dao.medicationremind;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MedicationRemindDBManager {
    private Context mContext;
    private static MedicationRemindDBManager instance;
    private MedicationRemindDBManager(Context context) {
        this.mContext = context;
    }

    /**
     * Only the first caller's context is kept; contexts passed on later calls are ignored.
     */
    public static MedicationRemindDBManager getInstance(Context context) {
        if (instance == null) {
            instance = new MedicationRemindDBManager(context);
        }
        return instance;
    }

    /**
     * 获取用药提醒数量
     */
    public int getRemindCount() {
        // A selection with no conditions makes the query cover every row, so the count is the
        // total number of reminders.
        MedicationRemindSelection medicationRemindSelection = new MedicationRemindSelection();
        MedicationRemindCursor cursor = medicationRemindSelection.query(mContext.getContentResolver());
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /**
     * 获取用药提醒列表
     */
    public List<Warn> getRemindList() {
        List<Warn> list = new ArrayList<>();
        MedicationRemindSelection medicationRemindSelection = new MedicationRemindSelection();
        MedicationRemindCursor cursor = medicationRemindSelection.query(mContext.getContentResolver());
        if (cursor != null) {
            final int count = cursor.getCount();
            if (count > 0) {
                // The cursor starts before the first row, so moveToNext visits each row once; the
                // count check skips the loop when the table is empty.
                for (; cursor.moveToNext(); ) {
                    Warn warn = new Warn();
                    warn.person = cursor.getMemberName();
                    warn.drugName = cursor.getDrugName();
                    warn.requestCode = cursor.getAlarmClockId();
                    warn.isWarn = cursor.getIsRemind() ? 1 : 0;
                    warn.startTime = cursor.getStartTime();
                    warn.repeat = cursor.getRepeatDay();
                    // This overwrites Warn's default of "1" with the stored repeat_num, even when
                    // that value is null.
                    warn.times = cursor.getRepeatNum();
                    String time = cursor.getRemindTimes();
                    if (!TextUtils.isEmpty(time)) {
                        // For example, "08:00,12:30" gives ["08:00","12:30"] and "08:00" gives
                        // ["08:00"]; a null or empty value leaves timeList empty.
                        if (time.contains(",")) {
                            String[] times = time.split(",");
                            Collections.addAll(warn.timeList, times);
                        } else {
                            warn.timeList.add(time);
                        }
                    }
                    list.add(warn);
                }
            }
            cursor.close();
        }
        return list;
    }

    /**
     * 删除该药品的提醒
     */
    public void deleteRemind(String drugName) {
        MedicationRemindSelection medicationRemindSelection = new MedicationRemindSelection();
        // Every row whose drug_name equals the argument is deleted, so all reminders for that drug
        // go at once.
        medicationRemindSelection.drugName(drugName);
        medicationRemindSelection.delete(mContext.getContentResolver());
    }

    /**
     * 添加该药品的提醒
     */
    public void addRemind(Warn warn) {
        MedicationRemindContentValues values = new MedicationRemindContentValues();
        values.putDrugName(warn.drugName);
        values.putMemberName(warn.person);
        values.putSex(warn.sex);
        values.putAlarmClockId(warn.requestCode);
        // Only isWarn == 1 is stored as true; 0, 2 or any other value is stored as false.
        values.putIsRemind(warn.isWarn == 1);
        values.putStartTime(warn.startTime);
        values.putRepeatDay(warn.repeat);
        values.putRepeatNum(warn.times);
        // An empty timeList joins to "", which reads treat as no times; a time that contains a
        // comma would split into extra entries on read.
        values.putRemindTimes(TextUtils.join(",",warn.timeList));
        mContext.getContentResolver().insert(MedicationRemindColumns.CONTENT_URI, values.values());
    }

    /**
     * 更新该药品的提醒
     */
    public void updateRemind(Warn warn) {
        MedicationRemindSelection medicationRemindSelection = new MedicationRemindSelection();
        // The same selection is reused for the existence check and the update, so only rows with
        // this alarm_clock_id change.
        medicationRemindSelection.alarmClockId(warn.requestCode);
        MedicationRemindCursor cursor = medicationRemindSelection.query(mContext.getContentResolver());
        // When no row has this alarm id, nothing is written; this method never inserts.
        if (cursor.getCount() > 0) {
            MedicationRemindContentValues values = new MedicationRemindContentValues();
            values.putDrugName(warn.drugName);
            values.putMemberName(warn.person);
            values.putSex(warn.sex);
            values.putIsRemind(warn.isWarn == 1 ? true : false);
            values.putAlarmClockId(warn.requestCode);
            values.putRepeatNum(warn.times);
            values.putStartTime(warn.startTime);
            values.putRepeatDay(warn.repeat);
            values.putRemindTimes(TextUtils.join(",", warn.timeList));
            values.update(mContext.getContentResolver(), medicationRemindSelection);
        }
        cursor.close();
    }

    /**
     * Returns null when no row matches the parsed alarm id.
     */
    public Warn getRemindForCode(String requestCode) {
        Warn warn = null;
        int code = -1;
        try {
            // A non-numeric string such as "abc" leaves code at -1, so the query then looks for
            // rows whose alarm_clock_id is -1.
            code = Integer.parseInt(requestCode);
        } catch (Exception e) {}
        MedicationRemindSelection medicationRemindSelection = new MedicationRemindSelection();
        medicationRemindSelection.alarmClockId(code);
        MedicationRemindCursor cursor = medicationRemindSelection.query(mContext.getContentResolver());
        final int count = cursor.getCount();
        if (count > 0) {
            // If several rows share the alarm id, each pass replaces warn, so the last row
            // returned wins.
            for (; cursor.moveToNext(); ) {
                warn = new Warn();
                warn.person = cursor.getMemberName();
                warn.drugName = cursor.getDrugName();
                warn.requestCode = cursor.getAlarmClockId();
                warn.isWarn = cursor.getIsRemind() ? 1 : 0;
                warn.startTime = cursor.getStartTime();
                warn.repeat = cursor.getRepeatDay();
                warn.times = cursor.getRepeatNum();
                String time = cursor.getRemindTimes();
                if (!TextUtils.isEmpty(time)) {
                    if (time.contains(",")) {
                        String[] times = time.split(",");
                        Collections.addAll(warn.timeList, times);
                    } else {
                        warn.timeList.add(time);
                    }
                }
            }
        }
        cursor.close();
        return warn;
    }
}
