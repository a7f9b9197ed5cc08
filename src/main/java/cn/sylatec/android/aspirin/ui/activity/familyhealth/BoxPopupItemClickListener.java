/*
 * Handles a choice in the popup built for one box drug, held in drug. Position 0 opens its
 * instructions; every other position deletes it from the local box table by id and reloads the box
 * list.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.android.aspirin.dao.box.BoxDrugDao;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity;

/** The box drug's popup: 0 opens the drug, 1 takes it out of the box. */
class BoxPopupItemClickListener implements AdapterView.OnItemClickListener {

    private final IOftenDrugActivity activity;
    private final DrugItem drug;

    BoxPopupItemClickListener(IOftenDrugActivity activity, DrugItem drug) {
        this.activity = activity;
        this.drug = drug;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed before either action, so the popup does not stay over the opened screen or the
        // refreshed list.
        activity.boxPopup.dismiss();
        if (position == 0) {
            activity.launchActivity(DrugMultipleActivity.getCallingIntent(activity, drug.id, drug.showName, ""));
        } else {
            BoxDrugDao.getInstance(activity).delete(drug.id);
            // Reloaded right after the delete so the list no longer shows the removed drug.
            activity.presenter.loadBoxDrugs();
        }
    }
}
