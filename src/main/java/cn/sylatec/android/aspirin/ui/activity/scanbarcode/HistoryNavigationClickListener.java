/*
 * Finishes the history activity it was built with on each click, so the back stack returns to
 * whatever screen opened the history.
 */
package cn.sylatec.android.aspirin.ui.activity.scanbarcode;

import android.view.View;

/**
 * The toolbar's up arrow closes the history.
 */
class HistoryNavigationClickListener implements View.OnClickListener {

    private final ScanBarCodeHistoryActivity activity;

    HistoryNavigationClickListener(ScanBarCodeHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
