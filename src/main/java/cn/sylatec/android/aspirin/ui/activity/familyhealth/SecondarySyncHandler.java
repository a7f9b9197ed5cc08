package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import cn.sylatec.android.aspirin.ui.activity.familyhealth.sync.DrugSyncCallback;

/** After the server took the drug the list is shown again; a refusal is told. */
class SecondarySyncHandler implements DrugSyncCallback {

    private final OftenDrugActivity activity;

    SecondarySyncHandler(OftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSynced(boolean success, String message) {
        if (success) {
            activity.refreshDrugBox();
        } else {
            activity.showToast(message);
        }
    }
}
