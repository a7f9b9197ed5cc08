/*
 * Toolbar menu handler for the scan history screen.
 */
package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.sylatec.android.aspirin.R;

/**
 * The history's clear item empties the whole history.
 */
class HistoryMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    private final ScanBarCodeHistoryActivity activity;

    HistoryMenuItemClickListener(ScanBarCodeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_clear) {
            // A null drug tells onHistoryChanged that every record goes, not a single one.
            activity.onHistoryChanged(null);
            return true;
        }
        // Other items are left unhandled so the toolbar can process them elsewhere.
        return false;
    }
}
