/*
 * Wraps ApiImpl's member calls. Each method serializes the box with toJson, sends it with a type
 * code and routes the reply to a SyncCallback. On success it sets the box's sync fields before
 * handing the box back. rebuildDiet instead clears local diet data keyed by the box's createTime.
 */
package cn.sylatec.android.aspirin.ui.activity.familyhealth.sync;

import android.content.Context;

import cn.sylatec.android.aspirin.dao.drugname.DrugNameDao;
import cn.sylatec.android.aspirin.entity.familyhealth.DrugBox;
import cn.sylatec.android.aspirin.model.api.ApiImpl;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.bean.Memberbean;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

/**
 * Sends family members (drug boxes) to the drug box member endpoint (ApiImpl's addMember type 2
 * and updateMember type 3). On success the box is marked synced (source 3) and, for a new box,
 * takes the server's drugBoxId.
 */
public class DrugBoxSyncer {

    private DrugBoxSyncer() {
    }

    /**
     * Every call sends the same nine fields, including drugBoxId, which is 0 or less for a box not
     * yet on the server.
     */
    static String toJson(DrugBox box) {
        JsonObject json = new JsonObject();
        json.addProperty("drugBoxId", box.drugBoxId);
        json.addProperty("name", box.name);
        json.addProperty("sex", box.sex);
        json.addProperty("pregnancy", box.pregnancy);
        json.addProperty("bornTime", box.bornTime);
        json.addProperty("age", box.age);
        json.addProperty("type", box.type);
        json.addProperty("createTime", box.createTime);
        json.addProperty("modifyTime", box.modifyTime);
        // The JsonObject is rendered by Gson into a compact JSON string.
        return new Gson().toJson(json);
    }

    public static void addDrugBox(Context context, final DrugBox box, final SyncCallback callback) {
        ApiImpl.getInstance(context, "DrugBoxSyncer").addMember(new ResponseListener<Integer>() {
            @Override
            public void success(Integer drugBoxId) {
                // A null id from the server leaves drugBoxId as it was, but the box is still
                // marked synced.
                if (drugBoxId != null) {
                    box.drugBoxId = drugBoxId;
                }
                // source 3 is the synced state that FamilyHealthManager then saves.
                box.source = 3;
                callback.onSuccess(box);
            }

            @Override
            public void fail(String message) {
                callback.onFailure(message);
            }
        }, "2", toJson(box));
    }

    public static void updateDrugBox(Context context, final DrugBox box, final SyncCallback callback) {
        ApiImpl.getInstance(context, "DrugBoxSyncer").updateMember(new ResponseListener<Memberbean>() {
            @Override
            public void success(Memberbean member) {
                // The returned Memberbean is not read; only the fact of success matters.
                box.source = 3;
                callback.onSuccess(box);
            }

            @Override
            public void fail(String message) {
                callback.onFailure(message);
            }
        }, "3", toJson(box));
    }

    /** Tells the server a member was deleted (type 4). */
    public static void deleteDrugBox(Context context, final DrugBox box, final SyncCallback callback) {
        ApiImpl.getInstance(context, "DrugBoxSyncer").deleteMember(new ResponseListener<Boolean>() {
            @Override
            public void success(Boolean deleted) {
                // The box is handed back unchanged; the caller then removes it locally.
                callback.onSuccess(box);
            }

            @Override
            public void fail(String message) {
                callback.onFailure(message);
            }
        }, "4", toJson(box));
    }

    /** The member's birthday changed: the diet advice built for it is dropped, to be built again. */
    public static void rebuildDiet(Context context, DrugBox box) {
        // createTime is passed through Long.valueOf and used as the box key in DrugNameDao.
        DrugNameDao.getInstance(context).deleteByBox(Long.valueOf(box.createTime).longValue());
    }
}
