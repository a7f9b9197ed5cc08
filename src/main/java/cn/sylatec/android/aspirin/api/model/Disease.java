/*
 * Turns the JSON reply for one disease into a Disease. A reply whose success flag is not true
 * becomes an ApiException built from its error fields; otherwise the fields of its data object are
 * copied. Each entry of the components array becomes a DiseaseComponent in componentList, in array
 * order. id, showName and description are left at their defaults here; Diseases.parse fills those
 * for list rows.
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
public class Disease implements Serializable {

    private static final long serialVersionUID = 8218602504644757208L;

    public String entryCn;
    public String definition;
    public String therapy;
    public String description;
    public List componentList; // 组件列表
    public List diseaseList;
    public int id;
    public String showName;

    public static Disease parse(JSONObject json) throws ApiException {
        if (!AppUtil.optBoolean(json, "success", false)) {
            ErrorResponse error = ErrorResponse.fromJson(json);
            throw new ApiException(error.getCode(), error.getMessage());
        }
        Disease outerObject = new Disease();
        // 拿到具体对象
        JSONObject object = AppUtil.optJSONObject(json, "data");
        // 填充属性
        outerObject.entryCn = AppUtil.optString(object, "entryCn");
        outerObject.definition = AppUtil.optString(object, "definition");
        outerObject.therapy = AppUtil.optString(object, "therapy");
        // 填充组件列表
        outerObject.componentList = new ArrayList();
        JSONArray components = AppUtil.optJSONArray(object, "components");
        // The array is read by index, so an empty components array yields an empty but non-null
        // componentList.
        for (int i = 0; i < components.length(); i++) {
            DiseaseComponent component = new DiseaseComponent();
            JSONObject data = AppUtil.optJSONObject(components, i);
            component.componentId = AppUtil.optString(data, "componentId");
            component.componentName = AppUtil.optString(data, "componentName");
            component.routeId = AppUtil.optString(data, "routeId");
            outerObject.componentList.add(component);
        }

        return outerObject;
    }
}
