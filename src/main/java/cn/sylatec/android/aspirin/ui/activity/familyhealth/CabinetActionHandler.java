/*
 * Adapter callback that forwards a cabinet drug and its tapped view to OftenDrugActivity's
 * showPrimaryPopup, the view serving as the popup's anchor.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.view.View;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.adapter.CabinetActionListener;

/** A drug's action button opens its popup of actions. */
class CabinetActionHandler implements CabinetActionListener {

    private final OftenDrugActivity activity;

    CabinetActionHandler(OftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrugAction(DrugItem drug, View anchor) {
        activity.showPrimaryPopup(drug, anchor);
    }
}
