package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;

import java.util.List;

/** The often-drugs screen: the drug box's drugs and the common drugs, each under its title. */
public interface DrugListView {
    void showBoxDrugs(String title, List<DrugItem> drugs);

    void showCommonDrugs(String title, List<DrugItem> drugs);
}
