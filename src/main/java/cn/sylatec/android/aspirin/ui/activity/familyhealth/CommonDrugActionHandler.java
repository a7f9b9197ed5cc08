/*
 * Adapter callback that forwards a common drug and its tapped view to the activity's
 * showCommonPopup, the view serving as the popup's anchor.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.view.View;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.adapter.CommonDrugActionListener;

/** A drug's action button opens its popup of actions. */
class CommonDrugActionHandler implements CommonDrugActionListener {

    private final IOftenDrugActivity activity;

    CommonDrugActionHandler(IOftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrugAction(DrugItem drug, View anchor) {
        activity.showCommonPopup(drug, anchor);
    }
}
