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

    /**
     * Throws ApiException unless success is true. Reads count, page, userProvince, the ordinary
     * drugs, similarData and fakeDrugs from the top level.
     */
    public static DrugList parse(JSONObject json) throws ApiException {
        if (!AppUtil.getBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        DrugList drugList = new DrugList();
        drugList.count = AppUtil.getInt(json, "count");
        drugList.page = AppUtil.getInt(json, "page");
        drugList.userProvince = AppUtil.getString(json, "userProvince");
        // 内循环药品列表
        drugList.drugList = new ArrayList();
        JSONArray array = AppUtil.getArray(json, "data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = AppUtil.getObjectAt(array, i);
            Drug item = new Drug();
            item.id = AppUtil.getInt(object, "id");
            item.cnName = AppUtil.getString(object, "cnName");
            item.commonName = AppUtil.getString(object, "commonName");
            item.showName = AppUtil.getString(object, "showName");
            item.company = AppUtil.getString(object, "company");
            item.vsName = AppUtil.getString(object, "vsName");
            item.type = AppUtil.getInt(object, "type");
            item.yb = AppUtil.getInt(object, "yb");
            item.cf = AppUtil.getInt(object, "cf");
            // 医保信息
            JSONObject userMedicare = AppUtil.getObject(object, "userMedicare");
            item.dosageForms = AppUtil.getString(userMedicare, "dosageForms");
            // The "type" key inside userMedicare goes to medicareType, separate from item.type
            // read from the drug itself.
            item.medicareType = AppUtil.getString(userMedicare, "type");
            item.payment = AppUtil.getString(userMedicare, "payment");
            item.scope = AppUtil.getString(userMedicare, "scope");
            item.province = AppUtil.getString(userMedicare, "province");
            drugList.drugList.add(item);
        }

        drugList.similarData = AppUtil.toStringArray(AppUtil.getArray(json, "similarData"));

        // 内循环伪药列表
        drugList.fakeDrugs = new ArrayList();
        // Fake-drug entries use the Drug class but fill only the product and source fields, so
        // their id stays 0.
        JSONArray array1 = AppUtil.getArray(json, "fakeDrugs");
        for (int i = 0; i < array1.length(); i++) {
            JSONObject object = AppUtil.getObjectAt(array1, i);
            Drug item = new Drug();
            item.productName = AppUtil.getString(object, "productName");
            item.commonName = AppUtil.getString(object, "commonName");
            item.showName = AppUtil.getString(object, "showName");
            item.publishTime = AppUtil.getString(object, "publishTime");
            item.company = AppUtil.getString(object, "company");
            item.source = AppUtil.getString(object, "source");
            item.productType = AppUtil.getString(object, "productType");
            item.fakeType = AppUtil.getString(object, "fakeType");
            drugList.fakeDrugs.add(item);
        }

        return drugList;
    }
}
