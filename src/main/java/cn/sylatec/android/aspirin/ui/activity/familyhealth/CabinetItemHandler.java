/*
 * Adapter callback that opens DrugMultipleActivity for a tapped cabinet drug, passing its drugId
 * and showName with an empty last argument.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity;
import cn.sylatec.android.aspirin.ui.adapter.CabinetItemListener;

/** A tapped drug opens its instructions. */
class CabinetItemHandler implements CabinetItemListener {

    private final OftenDrugActivity activity;

    CabinetItemHandler(OftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrugClick(DrugItem drug) {
        // Cabinet drugs are looked up by drugId, not by id as in the box and common lists.
        activity.launchActivity(DrugMultipleActivity.getCallingIntent(activity, drug.drugId, drug.showName, ""));
    }
}
