package cn.sylatec.android.aspirin.ui.activity.common;

import cn.sylatec.android.aspirin.api.model.Drug;
import cn.sylatec.android.aspirin.task.DrugLoadCallback;

/**
 * The loaded drug detail is bound to the screen; a failure binds nothing, which shows the empty
 * view with its retry.
 */
class DetailLoadListener extends DrugLoadCallback {

    private final DrugDetailActivity activity;

    DetailLoadListener(DrugDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAfter(boolean isSuccess, Object result, String info) {
        activity.drug = isSuccess ? (Drug) result : null;
        activity.bindDrug(activity.drug);
    }
}
