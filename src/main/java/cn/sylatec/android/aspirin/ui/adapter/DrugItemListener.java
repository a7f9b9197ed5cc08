package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;

/** Told when a drug row of a {@link DrugListAdapter} is tapped. */
public interface DrugItemListener {
    void onItemClick(DrugItem drug);
}
