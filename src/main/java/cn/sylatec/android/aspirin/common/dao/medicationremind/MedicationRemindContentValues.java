/*
 * Fluent builder of column values for medication_remind rows. Each put method stores one column
 * and returns this so calls can chain. values() hands the result to ContentResolver.insert, and
 * update() sends it to ContentResolver.update at CONTENT_URI with a MedicationRemindSelection's
 * where clause and arguments.
 */
package cn.sylatec.android.aspirin.common.dao.medicationremind;

import android.content.ContentResolver;
import android.net.Uri;
import android.support.annotation.Nullable;

import cn.sylatec.android.aspirin.common.dao.base.AbstractContentValues;

public class MedicationRemindContentValues extends AbstractContentValues {
    public Uri uri() {
        return MedicationRemindColumns.CONTENT_URI;
    }

    /**
     * Update row(s) using the values stored by this object and the given selection.
     *
     * @param contentResolver The content resolver to use.
     * @param where           The selection to use (can be {@code null}).
     */
    public int update(ContentResolver contentResolver, @Nullable MedicationRemindSelection where) {
        // A null where sends null selection and arguments, which updates every row in the table.
        // Otherwise only rows matching sel() with args() change, and the return value is the count
        // of rows updated.
        return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
    }


    /**
     * 用药人
     */
    public MedicationRemindContentValues putMemberName(@Nullable String value) {
        // Putting null stores an explicit NULL for the column rather than leaving it out of the
        // update.
        mContentValues.put(MedicationRemindColumns.MEMBER_NAME, value);
        return this;
    }


    /**
     * 性别
     */
    public MedicationRemindContentValues putSex(@Nullable Integer value) {
        // DBManager passes an int here, so from that path the value is boxed and never null.
        mContentValues.put(MedicationRemindColumns.SEX, value);
        return this;
    }


    /**
     * 药品名字
     */
    public MedicationRemindContentValues putDrugName(@Nullable String value) {
        mContentValues.put(MedicationRemindColumns.DRUG_NAME, value);
        return this;
    }


    /**
     * 开始时间
     */
    public MedicationRemindContentValues putStartTime(@Nullable String value) {
        mContentValues.put(MedicationRemindColumns.START_TIME, value);
        return this;
    }


    /**
     * 重复时间(周)
     */
    public MedicationRemindContentValues putRepeatDay(@Nullable String value) {
        mContentValues.put(MedicationRemindColumns.REPEAT_DAY, value);
        return this;
    }


    /**
     * 重复时间(次数)
     */
    public MedicationRemindContentValues putRepeatNum(@Nullable String value) {
        mContentValues.put(MedicationRemindColumns.REPEAT_NUM, value);
        return this;
    }


    /**
     * 是否开启提醒
     */
    public MedicationRemindContentValues putIsRemind(@Nullable Boolean value) {
        // The Boolean goes into the INTEGER is_remind column; DBManager maps isWarn 1 to true and
        // any other value to false.
        mContentValues.put(MedicationRemindColumns.IS_REMIND, value);
        return this;
    }


    /**
     * 闹钟ID
     */
    public MedicationRemindContentValues putAlarmClockId(@Nullable Integer value) {
        // DBManager uses this column as the lookup key for updateRemind and getRemindForCode.
        mContentValues.put(MedicationRemindColumns.ALARM_CLOCK_ID, value);
        return this;
    }


    /**
     * 用药提醒列表
     */
    public MedicationRemindContentValues putRemindTimes(@Nullable String value) {
        // Takes the comma-joined timeList from DBManager, for example "08:00,20:00".
        mContentValues.put(MedicationRemindColumns.REMIND_TIMES, value);
        return this;
    }


}
