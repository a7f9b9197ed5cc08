package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;

/** A drug row of the often-drugs screen was tapped. */
public interface CommonDrugItemListener {
    void onDrugClick(DrugItem drug);
}
