/*
 * Opens DrugMultipleActivity for a drug tapped in the related-drug list. The drug's id, display
 * name and company go as extras, and the screen starts through the activity's openActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.adapter.DrugItemListener;

/** A related drug tapped: its detail opens, by id, with its name and company. */
final class AboutDrugItemListener implements DrugItemListener {

    private final AboutDrugListActivity activity;

    AboutDrugItemListener(AboutDrugListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(DrugItem drug) {
        Intent intent = new Intent(activity, DrugMultipleActivity.class);
        // Only these three fields travel with the intent. The detail screen's own request posts a
        // drug id, and a non-empty company in its reply replaces the one passed here.
        intent.putExtra("id", drug.id);
        intent.putExtra("showName", drug.showName);
        intent.putExtra("company", drug.company);
        activity.openActivity(intent);
    }
}
