/*
 * Opens DrugMultipleActivity for a DrugItem tapped on the disease detail. Its id, showName and
 * company go as extras through the activity's openActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.activity.drug.DrugMultipleActivity;
import cn.sylatec.android.aspirin.ui.adapter.DrugItemListener;

/** A drug tapped on the disease detail: the drug's detail opens by id. */
final class DetailDrugItemListener implements DrugItemListener {

    private final DiseaseMultipleActivity activity;

    DetailDrugItemListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(DrugItem drug) {
        Intent intent = new Intent(activity, DrugMultipleActivity.class);
        // The drug travels only as these three extras, not as an object, so the receiving screen
        // gets nothing else about it.
        intent.putExtra("id", drug.id);
        intent.putExtra("showName", drug.showName);
        intent.putExtra("company", drug.company);
        activity.openActivity(intent);
    }
}
