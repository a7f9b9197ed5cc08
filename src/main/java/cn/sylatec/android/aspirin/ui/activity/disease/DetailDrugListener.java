/*
 * Opens AboutDrugListActivity for a drug component tapped on the disease detail. The
 * DiseaseComponent itself goes over as the "diseaseComponentItem" extra.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.disease.DiseaseComponent;
import cn.sylatec.android.aspirin.ui.activity.drug.AboutDrugListActivity;
import cn.sylatec.android.aspirin.ui.adapter.DrugAdapterListener;

/** A drug component of the disease tapped: the drugs of that component are listed. */
final class DetailDrugListener implements DrugAdapterListener {

    private final DiseaseMultipleActivity activity;

    DetailDrugListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(DiseaseComponent component) {
        Intent intent = new Intent(activity, AboutDrugListActivity.class);
        // Passing the object as an extra requires DiseaseComponent to be Parcelable or
        // Serializable.
        intent.putExtra("diseaseComponentItem", component);
        activity.openActivity(intent);
    }
}
