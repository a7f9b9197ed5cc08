package cn.sylatec.android.aspirin.ui.activity;

import cn.sylatec.android.aspirin.entity.drug.Drug;
import cn.sylatec.android.aspirin.ui.activity.scanbarcode.LoadingTask;
import cn.sylatec.android.aspirin.util.Logger;

import java.util.List;

/**
 * End of NewMainActivity's start-up load of the scan history (which opens its store ahead of the
 * first scan): the number of records is logged.
 */
class LoadingTaskCallback implements LoadingTask.Callback {

    private final NewMainActivity activity;

    LoadingTaskCallback(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<Drug> history) {
        Logger.debug(NewMainActivity.TAG, "scan history: " + (history == null ? 0 : history.size()));
    }
}
