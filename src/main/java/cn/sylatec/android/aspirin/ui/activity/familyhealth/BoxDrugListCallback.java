package cn.sylatec.android.aspirin.ui.activity.familyhealth;

import cn.sylatec.android.aspirin.ui.activity.familyhealth.helper.DrugListCallback;

/** After a change reached the server, the list is shown again; a refusal is told. */
class BoxDrugListCallback implements DrugListCallback {

    private final IOftenDrugActivity activity;

    BoxDrugListCallback(IOftenDrugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(boolean success, String message) {
        if (success) {
            activity.presenter.loadBoxDrugs();
        } else {
            activity.showToast(message);
        }
    }
}
