/*
 * Parses a keyword search reply into one page of results. Ordinary hits from data and counterfeit
 * reports from fakeDrugs both become Drug objects but fill different fields, so code showing a
 * list must know which list an item came from. Paging counts, the user's province and the
 * similar-query suggestions are read from the top level. A reply whose success flag is not true
 * becomes an ApiException.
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
 * 药品列表（关键字查询）
 */
public class DrugList implements Serializable {

    private static final long serialVersionUID = -2258816419629339340L;

    public int count;
    public int page;
    public String userProvince; // 用户所在省
    public List drugList; // 普通药品列表
    public List fakeDrugs; // 伪药列表
    public String[] similarData; // 相似查询

    public static DrugList parse(JSONObject json) throws ApiException {
        if (!AppUtil.optBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        DrugList drugList = new DrugList();
        drugList.count = AppUtil.optInt(json, "count");
        drugList.page = AppUtil.optInt(json, "page");
        // userProvince is read from the reply's top level, while each hit carries its own province
        // inside userMedicare.
        drugList.userProvince = AppUtil.optString(json, "userProvince");
        // 内循环药品列表
        drugList.drugList = new ArrayList();
        JSONArray array = AppUtil.optJSONArray(json, "data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = AppUtil.optJSONObject(array, i);
            Drug item = new Drug();
            item.id = AppUtil.optInt(object, "id");
            item.cnName = AppUtil.optString(object, "cnName");
            item.commonName = AppUtil.optString(object, "commonName");
            item.showName = AppUtil.optString(object, "showName");
            item.company = AppUtil.optString(object, "company");
            item.vsName = AppUtil.optString(object, "vsName");
            item.type = AppUtil.optInt(object, "type");
            item.yb = AppUtil.optInt(object, "yb");
            item.cf = AppUtil.optInt(object, "cf");
            // 医保信息
            JSONObject userMedicare = AppUtil.optJSONObject(object, "userMedicare");
            item.dosageForms = AppUtil.optString(userMedicare, "dosageForms");
            item.medicareType = AppUtil.optString(userMedicare, "type");
            item.payment = AppUtil.optString(userMedicare, "payment");
            item.scope = AppUtil.optString(userMedicare, "scope");
            item.province = AppUtil.optString(userMedicare, "province");
            drugList.drugList.add(item);
        }

        drugList.similarData = AppUtil.toStringArray(AppUtil.optJSONArray(json, "similarData"));

        // 内循环伪药列表
        drugList.fakeDrugs = new ArrayList();
        JSONArray array1 = AppUtil.optJSONArray(json, "fakeDrugs");
        for (int i = 0; i < array1.length(); i++) {
            JSONObject object = AppUtil.optJSONObject(array1, i);
            // Counterfeit rows carry product and source data but no id, cf, yb or medicare fields,
            // so those keep their defaults and isPrescription returns false for them.
            Drug item = new Drug();
            item.productName = AppUtil.optString(object, "productName");
            item.commonName = AppUtil.optString(object, "commonName");
            item.showName = AppUtil.optString(object, "showName");
            item.publishTime = AppUtil.optString(object, "publishTime");
            item.company = AppUtil.optString(object, "company");
            item.source = AppUtil.optString(object, "source");
            item.productType = AppUtil.optString(object, "productType");
            item.fakeType = AppUtil.optString(object, "fakeType");
            drugList.fakeDrugs.add(item);
        }

        return drugList;
    }
}
