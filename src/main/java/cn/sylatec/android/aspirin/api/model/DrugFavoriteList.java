/*
 * Parses the favorites reply into a DrugFavoriteList without throwing. The success flag and count
 * are copied as given, and the data array is read whatever the flag says. Each data entry becomes
 * a DrugFavorite whose list holds the entry's drugToInteraction items as DrugToAction objects with
 * id and Chinese names. medicareType is not read, so it stays null.
 */
package cn.sylatec.android.aspirin.api.model;

import cn.sylatec.sso.util.AppUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收藏药品列表
 */
public class DrugFavoriteList implements Serializable {

    public List list;
    public boolean success;
    public int count; // 收藏数量

    /**
     * 解析收藏药品列表的JSONObject
     */
    public static DrugFavoriteList parseList(JSONObject json) {
        boolean isSuccess = AppUtil.optBoolean(json, "success", false);
        DrugFavoriteList drugFavoriteList = new DrugFavoriteList();
        // Callers must check success themselves, since a failed reply still returns an object with
        // whatever list data carried.
        drugFavoriteList.success = isSuccess;
        drugFavoriteList.count = AppUtil.optInt(json, "count");
        // 内循环
        drugFavoriteList.list = new ArrayList();
        JSONArray array = AppUtil.optJSONArray(json, "data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = AppUtil.optJSONObject(array, i);
            DrugFavorite drugFavorite = new DrugFavorite();
            drugFavorite.drugId = AppUtil.optInt(object, "drugId");
            drugFavorite.showName = AppUtil.optString(object, "showName");
            drugFavorite.vsName = AppUtil.optString(object, "vsName");
            drugFavorite.company = AppUtil.optString(object, "company");
            drugFavorite.type = AppUtil.optInt(object, "type");
            drugFavorite.cf = AppUtil.optInt(object, "cf");
            drugFavorite.yb = AppUtil.optInt(object, "yb");
            // Replaces the list made by the constructor with a fresh one before interactions are
            // added.
            drugFavorite.list = new ArrayList();
            // 药品相互作用列表
            JSONArray actions = AppUtil.optJSONArray(object, "drugToInteraction");
            for (int j = 0; j < actions.length(); j++) {
                JSONObject data = AppUtil.optJSONObject(actions, j);
                DrugToAction action = new DrugToAction();
                action.actionId = AppUtil.optInt(data, "actionId");
                action.vsCnName1 = AppUtil.optString(data, "vsCnName1");
                action.vsCnName2 = AppUtil.optString(data, "vsCnName2");
                drugFavorite.list.add(action);
            }
            drugFavoriteList.list.add(drugFavorite);
        }

        return drugFavoriteList;
    }

}
