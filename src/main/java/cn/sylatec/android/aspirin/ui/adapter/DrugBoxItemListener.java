package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;

/** A drug row of the often-drugs lists was tapped. */
public interface DrugBoxItemListener {
    void onDrugClick(DrugItem drug);
}
