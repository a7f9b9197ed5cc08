/*
 * Confirms a long-pressed chest drug in a dialog. Only the dialog's delete button removes the
 * cached entry and then calls the screen's onResume.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.android.data.cache.CacheStore;

/**
 * A long press on a chest drug asks to remove it; removing drops it from CacheStore and reloads
 * the screen's list.
 */
class ChestLongClickListener implements AdapterView.OnItemLongClickListener {

    private final HomeChestActivity activity;

    ChestLongClickListener(HomeChestActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Drug drug = (Drug) activity.drugs.get(position);
        if (drug == null) {
            // A row with no drug returns false, leaving the long press unconsumed, so no dialog
            // appears.
            return false;
        }
        new AlertDialog.Builder(activity).setMessage("从药箱中删除" + drug.getDrugName() + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The key must match the one the detail screen stores under, e.g. drug id
                        // 42 is kept as "drug42".
                        CacheStore.getInstance(activity).remove("drug" + drug.getDrugId());
                        // onResume is called directly rather than waiting for the screen to resume
                        // again.
                        activity.onResume();
                    }
                }).show();
        // Returning true consumes the press.
        return true;
    }
}
