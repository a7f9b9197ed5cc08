/*
 * Adapter callback that opens DrugMultipleActivity for a tapped common drug, passing its id and
 * showName with an empty last argument.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity;
import cn.sylatec.android.aspirin.ui.adapter.CommonDrugItemListener;

/** A tapped drug opens its instructions. */
class CommonDrugItemHandler implements CommonDrugItemListener {

    private final IOftenDrugActivity activity;

    CommonDrugItemHandler(IOftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrugClick(DrugItem drug) {
        // Common drugs are keyed by id, like box drugs, and unlike the cabinet lists' drugId.
        activity.launchActivity(DrugMultipleActivity.getCallingIntent(activity, drug.id, drug.showName, ""));
    }
}
