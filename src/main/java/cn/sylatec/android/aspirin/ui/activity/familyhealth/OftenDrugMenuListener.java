package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/** The often-drugs toolbar's item shares the list. */
class OftenDrugMenuListener implements Toolbar.OnMenuItemClickListener {

    private final IOftenDrugActivity activity;

    OftenDrugMenuListener(IOftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.showShareDialog();
        return true;
    }
}
