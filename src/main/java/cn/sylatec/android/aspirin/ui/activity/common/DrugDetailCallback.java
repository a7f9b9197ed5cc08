/*
 * Retries loading the drug detail. It builds the request params once if they are missing, then
 * runs a new DrugLoadTask with the activity's loadCallback.
 */
package cn.sylatec.android.aspirin.ui.activity.common;

import android.view.View;

import cn.sylatec.android.aspirin.api.ApiClient;
import cn.sylatec.android.aspirin.api.AspirinParams;
import cn.sylatec.android.aspirin.task.DrugLoadTask;

/**
 * The retry of the drug detail's empty view: loads the detail (searchType 1) again.
 */
class DrugDetailCallback implements View.OnClickListener {

    private final DrugDetailActivity activity;

    DrugDetailCallback(DrugDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Existing params are reused unchanged; only missing params get the drug id and these type
        // codes.
        if (activity.params == null) {
            activity.params = new AspirinParams();
            activity.params.drugId = activity.drugId;
            activity.params.searchType = 1;
            activity.params.sourceType = 1;
        }
        new DrugLoadTask(activity.loadCallback, new ApiClient(activity), activity).execute(activity.params);
    }
}
