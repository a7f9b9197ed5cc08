package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/** The hospital map's toolbar menu lists the hospitals found so far in a dialog. */
final class ToolbarMenuClickListener implements Toolbar.OnMenuItemClickListener {

    private final HospitalActivity activity;

    ToolbarMenuClickListener(HospitalActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (activity.poiList == null) {
            return false;
        }
        activity.showListDialog();
        activity.listDialog.show();
        return true;
    }
}
