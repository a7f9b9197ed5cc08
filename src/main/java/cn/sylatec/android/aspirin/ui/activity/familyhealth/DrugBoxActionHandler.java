/*
 * Adapter callback that forwards a drug-box drug and its tapped view to OftenDrugActivity's
 * showSecondaryPopup, the view serving as the popup's anchor.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.view.View;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.adapter.DrugBoxActionListener;

/** A drug's action button opens its popup of actions. */
class DrugBoxActionHandler implements DrugBoxActionListener {

    private final OftenDrugActivity activity;

    DrugBoxActionHandler(OftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrugAction(DrugItem drug, View anchor) {
        activity.showSecondaryPopup(drug, anchor);
    }
}
