/*
 * Handles DiseaseListActivity's toolbar menu. Only android.R.id.home is acted on.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/** The common-disease list's toolbar menu: the home item closes the list. */
final class DiseaseListMenuListener implements Toolbar.OnMenuItemClickListener {

    private final DiseaseListActivity activity;

    DiseaseListMenuListener(DiseaseListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        // Returning false leaves other items unconsumed, so other handlers can still act on them.
        return false;
    }
}
