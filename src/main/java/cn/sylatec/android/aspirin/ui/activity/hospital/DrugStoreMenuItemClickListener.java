package cn.sylatec.android.aspirin.ui.activity.hospital;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/** The drug-store map's toolbar menu lists the stores found so far in a dialog. */
final class DrugStoreMenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    private final NearDrugStoreActivity activity;

    DrugStoreMenuItemClickListener(NearDrugStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (activity.poiInfos == null) {
            return false;
        }
        activity.showPoiListDialog();
        activity.listDialog.show();
        return true;
    }
}
