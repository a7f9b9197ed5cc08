/*
 * Long-press handler for history rows that asks for confirmation in a dialog before handing the
 * chosen drug to the history screen.
 */
package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import cn.sylatec.android.aspirin.entity.drug.Drug;

/**
 * A long press on a history record asks to remove it, then tells the screen.
 */
class HistoryItemLongClickListener implements AdapterView.OnItemLongClickListener {

    private final ScanBarCodeHistoryActivity activity;

    HistoryItemLongClickListener(ScanBarCodeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        final Drug drug = (Drug) parent.getItemAtPosition(position);
        new AlertDialog.Builder(activity).setMessage("删除这条扫描记录？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The screen gets the single drug here, while the clear menu passes null
                        // for the whole list; cancelling the dialog changes nothing.
                        activity.onHistoryChanged(drug);
                    }
                }).show();
        // Returning true consumes the long press, so a normal item click does not also fire.
        return true;
    }
}
