/*
 * Names the medication_remind table, its columns and its content URI for the open helper,
 * selection, cursor and content-values classes. _ID comes from BaseColumns.
 */
package cn.sylatec.android.aspirin.common.dao.medicationremind;

import android.net.Uri;
import android.provider.BaseColumns;

public class MedicationRemindColumns implements BaseColumns {
    public static final String TABLE_NAME = "medication_remind";
    /**
     * Every query, insert and update on this table in the DAO goes through this URI, not straight
     * to the database.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://cn.sylatec.android.aspirin.dao.AspirinProvider/medication_remind");

    /**
     * 用药人
     */
    public static final String MEMBER_NAME = "member_name";

    /**
     * 性别
     */
    public static final String SEX = "sex";

    /**
     * 药品名字
     */
    public static final String DRUG_NAME = "drug_name";

    /**
     * 开始时间
     */
    public static final String START_TIME = "start_time";

    /**
     * 重复时间(周)
     */
    public static final String REPEAT_DAY = "repeat_day";

    /**
     * 重复时间(次数)
     */
    public static final String REPEAT_NUM = "repeat_num";

    /**
     * 是否开启提醒
     */
    public static final String IS_REMIND = "is_remind";

    /**
     * 闹钟ID
     */
    public static final String ALARM_CLOCK_ID = "alarm_clock_id";

    /**
     * 用药提醒列表
     */
    public static final String REMIND_TIMES = "remind_times";

    /**
     * Lists every column, _ID first, in the same order as the helper's CREATE TABLE statement.
     */
    public static final String[] ALL_COLUMNS = new String[]{
            _ID,
            MEMBER_NAME,
            SEX,
            DRUG_NAME,
            START_TIME,
            REPEAT_DAY,
            REPEAT_NUM,
            IS_REMIND,
            ALARM_CLOCK_ID,
            REMIND_TIMES
    };
}
