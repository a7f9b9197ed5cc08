/*
 * Describes an interaction between two drugs and parses the two replies that carry interactions;
 * each parser throws ApiException when the success flag is not true. parse builds a list of
 * summaries with the id and both drugs' Chinese and other names. parseDetail builds one full entry
 * whose influence and mechanism explain the interaction, but whose vsName1 and vsName2 stay null.
 */
package cn.sylatec.android.aspirin.api.model;

import cn.sylatec.sso.model.ErrorResponse;
import cn.sylatec.sso.util.ApiException;
import cn.sylatec.sso.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 药品相互作用
 */
public class DrugToAction implements Serializable {

    private static final long serialVersionUID = -3062433110089367164L;

    public int actionId;
    public String vsCnName1;
    public String vsCnName2;
    public String vsName1;
    public String vsName2;
    public String influence;
    public String mechanism;

    public static List parse(JSONObject json) throws ApiException {
        if (!AppUtil.optBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        // Rows keep data order. influence and mechanism are not read, so they stay null in list
        // items.
        List list = new ArrayList();
        JSONArray array = AppUtil.optJSONArray(json, "data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = AppUtil.optJSONObject(array, i);
            DrugToAction action = new DrugToAction();
            // List rows give the id under actionId, while the detail reply uses toActionId; both
            // end up in the same field.
            action.actionId = AppUtil.optInt(object,"actionId");
            action.vsCnName1 = AppUtil.optString(object, "vsCnName1");
            action.vsCnName2 = AppUtil.optString(object, "vsCnName2");
            action.vsName1 = AppUtil.optString(object, "vsName1");
            action.vsName2 = AppUtil.optString(object, "vsName2");
            list.add(action);
        }
        return list;
    }

    public static DrugToAction parseDetail(JSONObject json) throws ApiException {
        if (!AppUtil.optBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        DrugToAction drugToAction = new DrugToAction();
        JSONObject object = AppUtil.optJSONObject(json, "data");
        drugToAction.actionId = AppUtil.optInt(object, "toActionId");
        drugToAction.vsCnName1 = AppUtil.optString(object, "vsCnName1");
        drugToAction.vsCnName2 = AppUtil.optString(object, "vsCnName2");
        drugToAction.influence = AppUtil.optString(object, "influence");
        drugToAction.mechanism = AppUtil.optString(object, "mechanism");
        return drugToAction;
    }

}
