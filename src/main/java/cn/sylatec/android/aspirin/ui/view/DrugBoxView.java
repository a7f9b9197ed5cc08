/*
 * Callback contract for a drug-box screen: one method receives a synced family bean, the other a
 * list of frequently used drugs.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.DrugBoxFamilyBean;
import cn.sylatec.android.aspirin.bean.DrugBoxOftenDrugBean;

import java.util.List;

/**
 * 掌上药盒view
 *
 */
public interface DrugBoxView extends BaseView {
    public void syncDrugBoxFamilySuccess(DrugBoxFamilyBean drugBoxFamilyBean);

    public void getDrugBoxOftenDrugListSuccess(List<DrugBoxOftenDrugBean> boxOftenDrugList);
}
