package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/** The toolbar's list item shows the places found nearby; before a search ends there is none. */
class VaccinateMenuListener implements Toolbar.OnMenuItemClickListener {

    private final VaccinateMapActivity activity;

    VaccinateMenuListener(VaccinateMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (activity.poiResults == null) {
            activity.showToast(activity.getString(cn.sylatec.android.aspirin.R.string.nearby_drug_store_no_data));
            return true;
        }
        activity.showNearbyDialog();
        activity.nearbyDialog.show();
        return true;
    }
}
