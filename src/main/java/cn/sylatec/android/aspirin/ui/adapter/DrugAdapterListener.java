package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.disease.DiseaseComponent;

/** Told when a drug component row of a {@link DrugDisplayAdapter} is tapped. */
public interface DrugAdapterListener {
    void onItemClick(DiseaseComponent component);
}
