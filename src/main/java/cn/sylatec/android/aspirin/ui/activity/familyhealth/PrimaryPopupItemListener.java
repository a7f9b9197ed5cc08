/*
 * Handles a choice in the popup built for one cabinet drug. The popup is dismissed for every
 * choice, and only position 0 opens DrugMultipleActivity with the drug's drugId and showName.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.activity.other.DrugMultipleActivity;

/** The cabinet drug's popup: the first choice opens the drug; any other closes the popup. */
class PrimaryPopupItemListener implements AdapterView.OnItemClickListener {

    private final OftenDrugActivity activity;
    private final DrugItem drug;

    PrimaryPopupItemListener(OftenDrugActivity activity, DrugItem drug) {
        this.activity = activity;
        this.drug = drug;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.primaryPopup.dismiss();
        // Any position other than 0 ends after the dismiss with no further action.
        if (position == 0) {
            activity.launchActivity(DrugMultipleActivity.getCallingIntent(activity, drug.drugId, drug.showName, ""));
        }
    }
}
