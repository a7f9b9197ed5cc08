package cn.sylatec.android.aspirin.ui.activity.disease;

import cn.sylatec.android.aspirin.entity.disease.Disease;
import cn.sylatec.android.aspirin.ui.adapter.DiseaseClickListener;

/** A disease of the detail's related section tapped: its own detail opens. */
final class DetailDiseaseListener implements DiseaseClickListener {

    private final DiseaseMultipleActivity activity;

    DetailDiseaseListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDiseaseClick(Disease disease) {
        DiseaseOpener.open(activity, disease.id, disease.name);
    }
}
