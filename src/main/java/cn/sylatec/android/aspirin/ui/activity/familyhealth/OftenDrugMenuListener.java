/*
 * Toolbar listener that opens the share dialog of whichever activity it was built with, whatever
 * item was tapped.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/** The often-drugs toolbar's item shares the list. */
class OftenDrugMenuListener implements Toolbar.OnMenuItemClickListener {

    /**
     * Only the field set by the constructor that was used is non-null; onMenuItemClick picks the
     * one that is set.
     */
    private IOftenDrugActivity activity;
    private OftenDrugActivity cabinetActivity;

    OftenDrugMenuListener(IOftenDrugActivity activity) {
        this.activity = activity;
    }

    OftenDrugMenuListener(OftenDrugActivity activity) {
        this.cabinetActivity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (activity != null) {
            activity.showShareDialog();
        } else {
            cabinetActivity.showShareDialog();
        }
        // True marks the click as handled.
        return true;
    }
}
