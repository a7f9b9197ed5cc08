/*
 * Handles the manual screen's single save item: it keeps the loaded drug in the medicine cabinet
 * and marks the screen as a favourite.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import cn.sylatec.android.aspirin.R;
import cn.sylatec.android.aspirin.dao.drugcollection.DrugCollectionDao;

/** The manual's menu: "save" keeps the drug in the medicine cabinet and marks it kept. */
final class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    private final DrugDetailManualActivity activity;

    MenuItemClickListener(DrugDetailManualActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Other ids are declined before the drugItem check, so only the save item can produce the
        // "not loaded yet" toast.
        if (item.getItemId() != R.id.drugDetailManualCollectSaveMenuItem) {
            return false;
        }
        if (activity.drugItem == null) {
            activity.showToast("药品信息尚未加载");
            return true;
        }
        // Keep runs before setFavorite, so the mark never appears for a keep call that threw.
        DrugCollection.keep(activity, activity.drugItem);
        activity.setFavorite(true);
        return true;
    }
}
