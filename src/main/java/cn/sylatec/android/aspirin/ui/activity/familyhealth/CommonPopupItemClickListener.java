/*
 * Handles a choice in the popup for one common drug. Position 0 copies it into the local box
 * table, reloads the box list and may upload it through DrugBoxSyncHelper with
 * activity.boxDataCallback. Other positions delete its record and reload the common list.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.android.aspirin.common.util.AppInfoHelper;
import cn.sylatec.android.aspirin.common.util.NetUtil;
import cn.sylatec.android.aspirin.dao.box.BoxDrugDao;
import cn.sylatec.android.aspirin.dao.record.DrugRecordDao;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.helper.DrugBoxSyncHelper;

/**
 * The common drug's popup: 0 puts it in the box (sent to the server when signed in and online),
 * unless it is there already; 1 deletes the record.
 */
class CommonPopupItemClickListener implements AdapterView.OnItemClickListener {

    private final IOftenDrugActivity activity;
    private final DrugItem drug;

    CommonPopupItemClickListener(IOftenDrugActivity activity, DrugItem drug) {
        this.activity = activity;
        this.drug = drug;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.commonPopup.dismiss();
        if (position == 0) {
            // Checked by id before inserting, so this path never adds the same drug to the box
            // twice; the popup is already dismissed when the toast shows.
            if (BoxDrugDao.getInstance(activity).contains(drug.id)) {
                activity.showToast("该药品已在药箱中，请勿重复添加！");
                return;
            }
            // Stored locally first, with 1 as the second argument, so the drug shows in the box
            // even when offline or signed out.
            BoxDrugDao.getInstance(activity).insert(drug, 1);
            activity.presenter.loadBoxDrugs();
            // Uploaded only when both signed in and online; otherwise the drug stays local.
            if (AppInfoHelper.isLoggedIn(activity) && NetUtil.isNetworkAvailable(activity)) {
                DrugBoxSyncHelper.uploadDrug(activity, drug, activity.boxDataCallback);
            }
        } else {
            DrugRecordDao.getInstance(activity).deleteById(drug.id);
            activity.presenter.loadCommonDrugs();
        }
    }
}
