package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.disease.CommonDisease;

/** Told when a row of a {@link DiseaseListAdapter} is tapped. */
public interface DiseaseListListener {
    void onItemClick(CommonDisease disease);
}
