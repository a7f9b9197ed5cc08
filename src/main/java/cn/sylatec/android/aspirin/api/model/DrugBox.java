/*
 * Represents one person in the medication assistant, with age, sex, pregnancy and type codes, and
 * converts server replies into such objects. createDefaultBox builds a local entry named 我 that
 * has no server id. parseGet turns a successful list reply into DrugBox objects, and parseAdd
 * reads the reply to an add request without throwing. parseGet and the failure branch of parseAdd
 * copy the same fields from each data entry.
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
 * 用药助手
 */
public class DrugBox implements Serializable {

    private static final long serialVersionUID = 2057069467273306936L;

    public int drugBoxId;
    public int age; // 年龄
    public int pregnancy;
    public int sex;
    public int type;
    public String name; // 用药人
    public String modifyTime; // 最新更新时间
    public String createTime; // 添加时间
    public String delete;
    public String delete_health;
    public String add;
    public String add_health;
    public String show_name;
    /**
     * Every instance starts with its own empty drugList, so callers can add to it without a null
     * check.
     */
    public List drugList = new ArrayList();
    public boolean success;

    /**
     * 新增用药人接口的解析结果
     */
    public static class DrugBoxAdd {

        public int drugBoxId;
        public String message;
        public List boxList;
        public boolean success;

    }

    /**
     * 生成默认用药人
     */
    public static DrugBox createDefaultBox() {
        // drugBoxId is left at 0 for the default entry.
        DrugBox defaultSqlBox = new DrugBox();
        defaultSqlBox.name = "我";
        defaultSqlBox.show_name = defaultSqlBox.name;
        defaultSqlBox.age = 1;
        defaultSqlBox.sex = 1;
        defaultSqlBox.type = 1;
        defaultSqlBox.pregnancy = 2;
        // 时间戳统一用毫秒
        defaultSqlBox.createTime = String.valueOf(System.currentTimeMillis());
        defaultSqlBox.modifyTime = String.valueOf(System.currentTimeMillis());
        return defaultSqlBox;
    }

    /**
     * 解析新增接口的JSONobject
     */
    public static DrugBoxAdd parseAdd(JSONObject json) {
        // Unlike parseGet, a failed reply does not throw: the caller gets success false, the
        // server message and the entries listed in data.
        boolean success = AppUtil.optBoolean(json, "success", false);
        DrugBoxAdd drugBoxAdd  = new DrugBoxAdd();
        if (success) {
            drugBoxAdd.success = true;
            drugBoxAdd.drugBoxId = AppUtil.optInt(json, "drugBoxId");
        } else {
            drugBoxAdd.success = false;
            drugBoxAdd.message = AppUtil.optString(json, "message");
            drugBoxAdd.boxList = new ArrayList();
            // An empty data array on failure still gives a non-null, empty boxList.
            JSONArray array = AppUtil.optJSONArray(json, "data");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = AppUtil.optJSONObject(array, i);
                DrugBox box = new DrugBox();
                box.drugBoxId = AppUtil.optInt(object, "drugBoxId");
                box.name = AppUtil.optString(object, "name");
                box.sex = AppUtil.optInt(object, "sex");
                box.pregnancy = AppUtil.optInt(object, "pregnancy");
                box.age = AppUtil.optInt(object, "age");
                box.type = AppUtil.optInt(object, "type");
                box.createTime = AppUtil.optString(object, "createTime");
                box.modifyTime = AppUtil.optString(object, "modifyTime");
                drugBoxAdd.boxList.add(box);
            }
        }
        return drugBoxAdd;
    }

    /**
     * Throws ApiException when the success flag is not true. Otherwise returns a raw List of
     * DrugBox in data order, empty when data is empty.
     */
    public static List parseGet(JSONObject json) throws ApiException {
        if (!AppUtil.optBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        List list = new ArrayList();
        JSONArray array = AppUtil.optJSONArray(json, "data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = AppUtil.optJSONObject(array, i);
            DrugBox box = new DrugBox();
            box.drugBoxId = AppUtil.optInt(object, "drugBoxId");
            box.name = AppUtil.optString(object, "name");
            box.sex = AppUtil.optInt(object, "sex");
            box.pregnancy = AppUtil.optInt(object, "pregnancy");
            box.age = AppUtil.optInt(object, "age");
            box.type = AppUtil.optInt(object, "type");
            box.createTime = AppUtil.optString(object, "createTime");
            box.modifyTime = AppUtil.optString(object, "modifyTime");
            list.add(box);
        }
        return list;
    }

}
