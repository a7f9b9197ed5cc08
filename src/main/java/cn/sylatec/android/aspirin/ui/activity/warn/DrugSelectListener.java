/*
 * Copies a selected favourite's show name into the drug field and closes the popup; any other item
 * type only closes it and leaves the field unchanged.
 */
package cn.sylatec.android.aspirin.ui.activity.warn;

import cn.sylatec.android.aspirin.api.model.DrugFavorite;
import cn.sylatec.android.aspirin.ui.adapter.DrugListAdapter;

/** A favourite picked in the drug popup becomes the reminder's drug. */
class DrugSelectListener implements DrugListAdapter.OnItemSelectListener {

    private final AddWarnActivity activity;

    DrugSelectListener(AddWarnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelect(Object item) {
        if (item instanceof DrugFavorite) {
            activity.drugEdit.setText(((DrugFavorite) item).showName);
        }
        activity.drugPopup.dismiss();
    }
}
