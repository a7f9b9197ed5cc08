/*
 * Gives medication-reminder screens access to stored Warn records through the
 * MedicationRemindDBManager singleton. After storing a record it also drives alarm scheduling.
 * Adding or updating writes to the database first, then schedules through WarnUtil. Deleting
 * removes the record and stops WarnService.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.common.utils.WarnUtil;
import cn.sylatec.android.aspirin.ui.service.WarnService;
import cn.sylatec.android.aspirin.ui.view.BaseView;

import java.util.ArrayList;

public class DoseReminderPresenter extends LegacyBasePresenter<BaseView> {

    private MedicationRemindDBManager mDBManager;

    public DoseReminderPresenter(Context context, Object object) {
        super(context, object);
        mDBManager = MedicationRemindDBManager.getInstance(context);
    }

    public int getRemindCount() {
        return mDBManager.getRemindCount();
    }

    public ArrayList<Warn> getAlarmList() {
        // The cast assumes the manager returns an ArrayList. Any other List type throws
        // ClassCastException here.
        return (ArrayList<Warn>)mDBManager.getRemindList();
    }

    public Warn getRemindByReqCode(String reqCode) {
        return mDBManager.getRemindForCode(reqCode);
    }

    public void addDoseReminder(Warn bean) {
        mDBManager.addRemind(bean);
        // Scheduling happens only when timeList has at least one entry and its first entry is
        // non-empty. timeList itself must be non-null.
        if (bean.timeList.size() > 0 && !TextUtils.isEmpty(bean.timeList.get(0))) {
            WarnUtil.setReminder(mContext, bean);
        }
    }

    public void delDoseReminder(String drugName) {
        mDBManager.deleteRemind(drugName);
        // Stops the whole WarnService after any deletion, not only the alarm of the deleted drug.
        Intent intent = new Intent(mContext, WarnService.class);
        mContext.stopService(intent);
    }

    public void updateDoseReminder(Warn bean) {
        mDBManager.updateRemind(bean);
        if (bean.timeList.size() > 0 && !TextUtils.isEmpty(bean.timeList.get(0))) {
            // Same guard as addDoseReminder, so an update that clears the times stores the record
            // without scheduling.
            WarnUtil.setReminder(mContext, bean);
        }
    }
}
