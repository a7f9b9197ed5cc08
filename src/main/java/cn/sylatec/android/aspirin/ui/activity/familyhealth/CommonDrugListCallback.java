package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import cn.sylatec.android.aspirin.ui.activity.familyhealth.helper.DrugListCallback;

/** After a change reached the server, the list is shown again; a refusal is told. */
class CommonDrugListCallback implements DrugListCallback {

    private final IOftenDrugActivity activity;

    CommonDrugListCallback(IOftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String message) {
        if (success) {
            activity.presenter.loadCommonDrugs();
        } else {
            activity.showToast(message);
        }
    }
}
