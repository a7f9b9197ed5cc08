package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.android.aspirin.dao.drugcollection.DrugCollectionDao;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.sync.DrugItemSyncer;
import cn.sylatec.android.aspirin.util.AppUtils;
import cn.sylatec.sso.v2.SsoAccount;

/**
 * The drug box drug's popup: the first choice adds it to the cabinet (sent to the server when
 * online and signed in), unless it is there already; the other closes the popup.
 */
class SecondaryPopupItemListener implements AdapterView.OnItemClickListener {

    private final OftenDrugActivity activity;
    private final DrugItem drug;

    SecondaryPopupItemListener(OftenDrugActivity activity, DrugItem drug) {
        this.activity = activity;
        this.drug = drug;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.secondaryPopup.dismiss();
        if (position != 0) {
            return;
        }
        if (DrugCollectionDao.getInstance(activity).contains(drug.drugId)) {
            activity.showToast("该药品已在药箱中，请勿重复添加！");
            return;
        }
        DrugCollectionDao.getInstance(activity).insert(drug, 1);
        activity.refreshCabinet();
        if (AppUtils.isNetworkAvailable(activity) && SsoAccount.getInstance(activity).isLoggedIn()) {
            DrugItemSyncer.addDrug(activity, drug, activity.primaryCallback);
        }
    }
}
