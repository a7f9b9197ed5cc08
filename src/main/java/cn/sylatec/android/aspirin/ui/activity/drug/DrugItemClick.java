/*
 * Opens another DrugMultipleActivity for a related drug tapped on the drug detail, so detail
 * screens can stack on one another.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.content.Intent;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.adapter.DrugItemListener;

/** A related drug tapped on the drug detail: that drug's detail opens. */
final class DrugItemClick implements DrugItemListener {

    private final DrugMultipleActivity activity;

    DrugItemClick(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(DrugItem drug) {
        Intent intent = new Intent(activity, DrugMultipleActivity.class);
        // These are the same extras the related-drug list sends: id, showName and company.
        intent.putExtra("id", drug.id);
        intent.putExtra("showName", drug.showName);
        intent.putExtra("company", drug.company);
        activity.openActivity(intent);
    }
}
