package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.disease.Disease;

/** Told when a disease row of a {@link DiseaseAdapter} is tapped. */
public interface DiseaseClickListener {
    void onDiseaseClick(Disease disease);
}
