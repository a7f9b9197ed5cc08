package cn.sylatec.android.base.data;

import android.content.Context;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;

import java.util.List;

/**
 * The stored dose reminders for the v1 app (MyApplication, the v1 reminder list): read from the
 * medication reminder provider through MedicationRemindDBManager.
 */
public class WarnRepository {

    private static WarnRepository instance;

    private final Context context;

    private WarnRepository(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WarnRepository getInstance(Context context) {
        if (instance == null) {
            instance = new WarnRepository(context);
        }
        return instance;
    }

    /** Every stored reminder, in the provider's order; empty when there is none. */
    public List<Warn> queryAll() {
        return MedicationRemindDBManager.getInstance(context).getRemindList();
    }

    /** The same list, as the v1 reminder list (WarnListActivity) reads it. */
    public List<Warn> getWarns() {
        return queryAll();
    }
}
