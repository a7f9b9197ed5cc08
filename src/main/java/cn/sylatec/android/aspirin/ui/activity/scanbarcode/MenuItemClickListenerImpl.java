/*
 * Dispatches the scan screen's toolbar menu clicks by item id: one item starts the history
 * activity, the other switches the screen to manual code entry.
 */
package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.sylatec.android.aspirin.R;

/**
 * The scan screen's menu: the scan history, or typing the code in by hand.
 */
class MenuItemClickListenerImpl implements Toolbar.OnMenuItemClickListener {

    private final ScanBarCodeActivity activity;

    MenuItemClickListenerImpl(ScanBarCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_scan_history:
                activity.startActivity(new Intent(activity, ScanBarCodeHistoryActivity.class));
                return true;
            case R.id.menu_scan_handInput:
                // Clearing previewing first makes the preview callback and the autofocus runnable
                // ignore frames while the manual entry dialog is up.
                activity.previewing = false;
                activity.showPermissionDialog();
                return true;
        }
        // Any other id reports the click as not handled.
        return false;
    }
}
