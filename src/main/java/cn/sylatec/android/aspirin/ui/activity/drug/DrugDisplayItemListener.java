/*
 * Handles taps in the drug component list by opening AboutDrugListActivity for the tapped
 * component through the activity's openActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.disease.DiseaseComponent;
import cn.sylatec.android.aspirin.ui.adapter.DrugAdapterListener;

/** A drug component tapped: the drugs of that component are listed. */
final class DrugDisplayItemListener implements DrugAdapterListener {

    private final DrugDisplayListActivity activity;

    DrugDisplayItemListener(DrugDisplayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(DiseaseComponent component) {
        Intent intent = new Intent(activity, AboutDrugListActivity.class);
        // The whole component goes as a single extra under "diseaseComponentItem", which requires
        // DiseaseComponent to be Serializable or Parcelable.
        intent.putExtra("diseaseComponentItem", component);
        activity.openActivity(intent);
    }
}
