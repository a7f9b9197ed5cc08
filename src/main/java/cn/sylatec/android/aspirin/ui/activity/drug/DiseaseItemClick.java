/*
 * Opens DiseaseMultipleActivity for a tapped disease through the drug detail's openActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.disease.Disease;
import cn.sylatec.android.aspirin.ui.activity.disease.DiseaseMultipleActivity;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseClickListener;

/** A disease the drug treats tapped: the disease's detail opens. */
final class DiseaseItemClick implements DiseaseClickListener {

    private final DrugMultipleActivity activity;

    DiseaseItemClick(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiseaseClick(Disease disease) {
        Intent intent = new Intent(activity, DiseaseMultipleActivity.class);
        // The disease's name travels under the "title" key, beside its id. A receiver reading a
        // "name" key would find nothing.
        intent.putExtra("id", disease.id);
        intent.putExtra("title", disease.name);
        activity.openActivity(intent);
    }
}
