package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import cn.sylatec.android.aspirin.ui.activity.familyhealth.sync.DrugSyncCallback;

/** After the server took the drug the list is shown again; a refusal is told. */
class PrimarySyncHandler implements DrugSyncCallback {

    private final OftenDrugActivity activity;

    PrimarySyncHandler(OftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSynced(boolean success, String message) {
        if (success) {
            activity.refreshCabinet();
        } else {
            activity.showToast(message);
        }
    }
}
