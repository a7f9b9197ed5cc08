/*
 * Adapter callback that forwards a box drug and its tapped view to the activity's showBoxPopup,
 * the view serving as the popup's anchor.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.view.View;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.adapter.BoxDrugActionListener;

/** A drug's action button opens its popup of actions. */
class BoxDrugActionHandler implements BoxDrugActionListener {

    private final IOftenDrugActivity activity;

    BoxDrugActionHandler(IOftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDrugAction(DrugItem drug, View anchor) {
        activity.showBoxPopup(drug, anchor);
    }
}
