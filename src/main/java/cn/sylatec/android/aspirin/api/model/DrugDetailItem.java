/*
 * Holds one labeled section of a drug's instructions: a Chinese title, an English key and the
 * text. parse turns a successful reply's data array into a raw List of these items in order, and
 * throws ApiException when the success flag is not true. Drug.detail looks items up by their
 * engName key.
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
 * 药品详情列表项
 */
public class DrugDetailItem implements Serializable {

    private static final long serialVersionUID = 7812978427527281094L;

    public String cnName;
    /**
     * The key that Drug's getters match against, such as spec or usage.
     */
    public String engName;
    public String value;

    public static List parse (JSONObject json) throws ApiException {
        if (!AppUtil.optBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        List list = new ArrayList();
        JSONArray array = AppUtil.optJSONArray(json, "data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = AppUtil.optJSONObject(array, i);
            DrugDetailItem item = new DrugDetailItem();
            item.cnName = AppUtil.optString(object, "cnName");
            item.engName = AppUtil.optString(object, "engName");
            item.value = AppUtil.optString(object, "value");
            list.add(item);
        }
        return list;
    }
}
