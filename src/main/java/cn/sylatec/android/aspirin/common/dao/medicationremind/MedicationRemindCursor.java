/*
 * Typed view over a medication_remind result cursor. Each getter reads one column by name through
 * the inherited AbstractCursor helpers. It has no getter for sex, so sex stored by DBManager is
 * never read back into a Warn.
 */
package cn.sylatec.android.aspirin.common.dao.medicationremind;

import android.database.Cursor;
import android.support.annotation.Nullable;

import cn.sylatec.android.aspirin.common.dao.base.AbstractCursor;

public class MedicationRemindCursor extends AbstractCursor {
    public MedicationRemindCursor(Cursor cursor) {
        // Wraps the cursor that MedicationRemindSelection.query gets from the ContentResolver.
        super(cursor);
    }

    /**
     * 用药人
     * Can be {@code null}.
     */
    @Nullable
    public String getMemberName() {
        String res = getStringOrNull(MedicationRemindColumns.MEMBER_NAME);
        return res;
    }


    /**
     * 药品名字
     * Can be {@code null}.
     */
    @Nullable
    public String getDrugName() {
        String res = getStringOrNull(MedicationRemindColumns.DRUG_NAME);
        return res;
    }


    /**
     * 开始时间
     * Can be {@code null}.
     */
    @Nullable
    public String getStartTime() {
        String res = getStringOrNull(MedicationRemindColumns.START_TIME);
        return res;
    }


    /**
     * 重复时间(周)
     * Can be {@code null}.
     */
    @Nullable
    public String getRepeatDay() {
        String res = getStringOrNull(MedicationRemindColumns.REPEAT_DAY);
        return res;
    }


    /**
     * 重复时间(次数)
     * Can be {@code null}.
     */
    @Nullable
    public String getRepeatNum() {
        String res = getStringOrNull(MedicationRemindColumns.REPEAT_NUM);
        return res;
    }


    /**
     * 是否开启提醒
     */
    @Nullable
    public Boolean getIsRemind() {
        // DBManager unboxes this result straight into a ternary to set Warn.isWarn to 1 or 0.
        Boolean res = getBooleanOrNull(MedicationRemindColumns.IS_REMIND);
        return res;
    }


    /**
     * 闹钟ID
     */
    @Nullable
    public Integer getAlarmClockId() {
        // DBManager assigns this result to the int field Warn.requestCode.
        Integer res = getIntegerOrNull(MedicationRemindColumns.ALARM_CLOCK_ID);
        return res;
    }


    /**
     * 用药提醒列表
     * Can be {@code null}.
     */
    @Nullable
    public String getRemindTimes() {
        // Holds the comma-joined times that DBManager splits into Warn.timeList.
        String res = getStringOrNull(MedicationRemindColumns.REMIND_TIMES);
        return res;
    }


}
