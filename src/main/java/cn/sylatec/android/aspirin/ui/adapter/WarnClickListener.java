package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.warning.DrugWarning;

/** Told when a warning row of a {@link WarnAdapter} is tapped. */
public interface WarnClickListener {
    void onWarnClick(DrugWarning warning);
}
