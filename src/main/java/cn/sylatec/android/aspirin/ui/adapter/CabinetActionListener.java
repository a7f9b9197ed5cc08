package cn.sylatec.android.aspirin.ui.adapter;

import android.view.View;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;

/** The action button of a drug row of the often-drugs lists was tapped. */
public interface CabinetActionListener {
    void onDrugAction(DrugItem drug, View anchor);
}
