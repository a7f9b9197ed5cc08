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
        boolean isSuccess = AppUtil.getBoolean(json, "success", false);
        DrugFavoriteList drugFavoriteList = new DrugFavoriteList();
        drugFavoriteList.success = isSuccess;
        drugFavoriteList.count = AppUtil.getInt(json, "count");
        // 内循环
        drugFavoriteList.list = new ArrayList();
        JSONArray array = AppUtil.getArray(json, "data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = AppUtil.getObjectAt(array, i);
            DrugFavorite drugFavorite = new DrugFavorite();
            drugFavorite.drugId = AppUtil.getInt(object, "drugId");
            drugFavorite.showName = AppUtil.getString(object, "showName");
            drugFavorite.vsName = AppUtil.getString(object, "vsName");
            drugFavorite.company = AppUtil.getString(object, "company");
            drugFavorite.type = AppUtil.getInt(object, "type");
            drugFavorite.cf = AppUtil.getInt(object, "cf");
            drugFavorite.yb = AppUtil.getInt(object, "yb");
            // Replaces the list made by the constructor. Its entries are DrugToAction objects
            // parsed from "drugToInteraction".
            drugFavorite.list = new ArrayList();
            // 药品相互作用列表
            JSONArray actions = AppUtil.getArray(object, "drugToInteraction");
            for (int j = 0; j < actions.length(); j++) {
                JSONObject data = AppUtil.getObjectAt(actions, j);
                DrugToAction action = new DrugToAction();
                action.actionId = AppUtil.getInt(data, "actionId");
                action.vsCnName1 = AppUtil.getString(data, "vsCnName1");
                action.vsCnName2 = AppUtil.getString(data, "vsCnName2");
                drugFavorite.list.add(action);
            }
            drugFavoriteList.list.add(drugFavorite);
        }

        return drugFavoriteList;
    }

}
