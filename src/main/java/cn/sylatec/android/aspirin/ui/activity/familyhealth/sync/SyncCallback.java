package cn.sylatec.android.aspirin.ui.activity.familyhealth.sync;

import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;

/** The answer of a drug box sent to the server. */
public interface SyncCallback {
    void onSuccess(DrugBox drugBox);

    void onFailure(String message);
}
