package cn.sylatec.android.aspirin.ui.activity.familyhealth.sync;

import android.content.Context;

import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.helper.DrugBoxSyncHelper;
import cn.sylatec.android.aspirin.ui.activity.familyhealth.helper.DrugListCallback;

/** Sends a drug added to the cabinet to the server's drug box; the callback, when given, hears the answer. */
public class DrugItemSyncer {

    private DrugItemSyncer() {
    }

    public static void addDrug(Context context, DrugItem drug, final DrugSyncCallback callback) {
        DrugBoxSyncHelper.uploadDrug(context, drug, callback == null ? null : new DrugListCallback() {
            @Override
            public void onResult(boolean success, String message) {
                callback.onSynced(success, message);
            }
        });
    }
}
