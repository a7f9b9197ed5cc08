/*
 * Opens the detail of a CommonDisease tapped in DiseaseListActivity through DiseaseOpener, which
 * hands its id and name to DiseaseMultipleActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import cn.sylatec.android.aspirin.entity.disease.CommonDisease;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseListListener;

/** A common disease tapped: its detail opens. */
final class DiseaseListItemListener implements DiseaseListListener {

    private final DiseaseListActivity activity;

    DiseaseListItemListener(DiseaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(CommonDisease disease) {
        DiseaseOpener.open(activity, disease.id, disease.name);
    }
}
