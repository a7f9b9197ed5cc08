/*
 * Reads the often-drugs lists from local stores on the calling thread and hands each one to the
 * DrugListView with a title holding the list's size. The three loads are independent of one
 * another.
 */
package cn.sylatec.android.aspirin.presenter.impl;

import android.content.Context;

import cn.sylatec.android.aspirin.common.dao.bean.Warn;
import cn.sylatec.android.aspirin.common.dao.medicationremind.MedicationRemindDBManager;
import cn.sylatec.android.aspirin.dao.box.BoxDrugDao;
import cn.sylatec.android.aspirin.dao.record.DrugRecordDao;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.presenter.FamilyDrugPresenter;
import cn.sylatec.android.aspirin.ui.view.DrugListView;

import java.util.List;

/**
 * The often-drugs lists from the local stores: the box's drugs (kind 1) titled with their number,
 * the common drug records, and the box again with each drug's count set to its dose reminders.
 */
public class FamilyDrugPresenterImpl implements FamilyDrugPresenter {

    private final Context context;
    private final DrugListView view;

    public FamilyDrugPresenterImpl(Context context, DrugListView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadBoxDrugs() {
        List<DrugItem> drugs = BoxDrugDao.getInstance(context).getDrugs(1);
        // The title counts every returned item, so three drugs give 我的药箱（3）.
        view.showBoxDrugs("我的药箱（" + drugs.size() + "）", drugs);
    }

    @Override
    public void loadCommonDrugs() {
        List<DrugItem> drugs = DrugRecordDao.getInstance(context).getAll();
        view.showCommonDrugs("常用药品（" + drugs.size() + "）", drugs);
    }

    @Override
    public void loadReminders() {
        List<DrugItem> drugs = BoxDrugDao.getInstance(context).getDrugs(1);
        List<Warn> warns = MedicationRemindDBManager.getInstance(context).getRemindList();
        for (DrugItem drug : drugs) {
            // count is reset first, so a value already on the item is not added to.
            drug.count = 0;
            for (Warn warn : warns) {
                // A reminder matches only when its drugName exactly equals the drug's showName,
                // and a null name matches nothing. Example: reminders for A, A and B against box
                // drugs A and C give counts 2 and 0.
                if (warn.drugName != null && warn.drugName.equals(drug.showName)) {
                    drug.count++;
                }
            }
        }
        // Reuses the box callback and title, so the view gets the counted list through the same
        // method as loadBoxDrugs.
        view.showBoxDrugs("我的药箱（" + drugs.size() + "）", drugs);
    }
}
