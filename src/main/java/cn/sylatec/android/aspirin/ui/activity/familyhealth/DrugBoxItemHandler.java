/*
 * Adapter callback that opens DrugMultipleActivity for a tapped drug-box drug, passing its drugId
 * and showName with an empty last argument.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity;
import cn.sylatec.android.aspirin.ui.adapter.DrugBoxItemListener;

/** A tapped drug opens its instructions. */
class DrugBoxItemHandler implements DrugBoxItemListener {

    private final OftenDrugActivity activity;

    DrugBoxItemHandler(OftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrugClick(DrugItem drug) {
        // Keyed by drugId like the cabinet list, not by id as in the box and common lists.
        activity.launchActivity(DrugMultipleActivity.getCallingIntent(activity, drug.drugId, drug.showName, ""));
    }
}
