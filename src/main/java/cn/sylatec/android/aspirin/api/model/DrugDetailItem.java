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
 * 药品详情列表项
 */
public class DrugDetailItem implements Serializable {

    private static final long serialVersionUID = 7812978427527281094L;

    public String cnName;
    public String engName;
    public String value;

    /**
     * Throws ApiException unless success is true. Each "data" element becomes one DrugDetailItem
     * with cnName, engName and value.
     */
    public static List parse (JSONObject json) throws ApiException {
        if (!AppUtil.getBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        List list = new ArrayList();
        JSONArray array = AppUtil.getArray(json, "data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = AppUtil.getObjectAt(array, i);
            DrugDetailItem item = new DrugDetailItem();
            item.cnName = AppUtil.getString(object, "cnName");
            item.engName = AppUtil.getString(object, "engName");
            item.value = AppUtil.getString(object, "value");
            list.add(item);
        }
        return list;
    }
}
