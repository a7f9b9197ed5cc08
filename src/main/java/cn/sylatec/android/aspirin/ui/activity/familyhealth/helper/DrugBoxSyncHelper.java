/*
 * Builds one add entry from a drug and posts it through ApiImpl. Success and failure are each
 * turned into a single DrugListCallback call, so callers see only a flag and an error message.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth.helper;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import cn.sylatec.android.aspirin.bean.DrugBoxFamilyBean;
import cn.sylatec.android.aspirin.entity.drug.DrugItem;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.ResponseListener;

/**
 * Sends a drug added to the family drug box to the server's drug box (ApiImpl.syncDrugBoxFamily,
 * "add" as [{infoId, remark}]); the callback, when given, hears the answer.
 */
public class DrugBoxSyncHelper {

    /**
     * Static helper only; it is not meant to be instantiated.
     */
    private DrugBoxSyncHelper() {
    }

    public static void uploadDrug(Context context, DrugItem drug, final DrugListCallback callback) {
        JsonObject edit = new JsonObject();
        // The drug's numeric id is sent as a string, with an empty remark.
        edit.addProperty("infoId", String.valueOf(drug.id));
        edit.addProperty("remark", "");
        JsonArray add = new JsonArray();
        add.add(edit);
        // The four trailing empty strings fill the call's other parameters, so only the add list
        // carries data.
        ApiImpl.getInstance(context, "DrugBoxSyncHelper").syncDrugBoxFamily(new ResponseListener<DrugBoxFamilyBean>() {
            @Override
            public void success(DrugBoxFamilyBean response) {
                if (callback != null) {
                    // A success carries no message, and the response body is not passed on.
                    callback.onResult(true, null);
                }
            }

            @Override
            public void fail(String message) {
                if (callback != null) {
                    callback.onResult(false, message);
                }
            }
        }, add.toString(), "", "", "", "");
    }
}
