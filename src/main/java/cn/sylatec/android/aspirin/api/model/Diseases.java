/*
 * Parses a paged disease list reply into a Diseases object, throwing ApiException when the success
 * flag is not true. count and page come from the top level of the reply. Each entry of its data
 * array becomes a Disease holding only id, showName and description; the detail fields stay empty
 * until Disease.parse is used on a detail reply.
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
 * 疾病
 */
public class Diseases implements Serializable {

    private static final long serialVersionUID = 6009258232527496200L;

    public int count;
    public List diseaseList; // 疾病列表
    public int page;

    /**
     * 解析疾病列表返回的JSONObject
     */
    public static Diseases parse(JSONObject json) throws ApiException {
        if (!AppUtil.optBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        Diseases diseases = new Diseases();
        // 最外层填充
        diseases.count = AppUtil.optInt(json, "count");
        diseases.page = AppUtil.optInt(json, "page");
        // 内循环
        diseases.diseaseList = new ArrayList();
        JSONArray array = AppUtil.optJSONArray(json, "data");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = AppUtil.optJSONObject(array, i);
            Disease diseaseItem = new Disease();
            diseaseItem.id = AppUtil.optInt(object, "id");
            diseaseItem.showName = AppUtil.optString(object, "showName");
            diseaseItem.description = AppUtil.optString(object, "description");
            diseases.diseaseList.add(diseaseItem);
        }

        return diseases;
    }
}
