/*
 * Opens the tapped related disease from AboutDiseaseListActivity through DiseaseOpener, which
 * passes its id and name on to DiseaseMultipleActivity.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import cn.sylatec.android.aspirin.entity.disease.Disease;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseClickListener;

/** A related disease tapped: its detail opens. */
final class AboutDiseaseClickListener implements DiseaseClickListener {

    private final AboutDiseaseListActivity activity;

    AboutDiseaseClickListener(AboutDiseaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiseaseClick(Disease disease) {
        DiseaseOpener.open(activity, disease.id, disease.name);
    }
}
