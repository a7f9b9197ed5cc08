/*
 * Parses a disease detail reply into a DiseaseDetail whose drug lists hold DiseaseComponent
 * entries. The static items helper finds a reply's item array, and the disease and common-disease
 * list parsers of this package use it too.
 */
package cn.sylatec.android.aspirin.entity.disease;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A disease's detail: title, description (HTML) and its drug components, which the detail reply
 * names "drugs" and a related-drug list "components".
 */
public class DiseaseDetail implements Serializable {

    private static final long serialVersionUID = -1825530718430990264L;

    public int id;
    public String title;
    public String description;
    public List<DiseaseComponent> drugs;
    public List<DiseaseComponent> components;

    /** The first item of a detail reply, or the object itself; null when there is none. */
    public static DiseaseDetail parse(JSONObject json) {
        JSONArray items = items(json);
        // With no item array the whole reply is read as the detail object; an empty array makes
        // optJSONObject(0) null, so parse returns null.
        JSONObject object = items != null ? items.optJSONObject(0) : json;
        if (object == null) {
            return null;
        }
        DiseaseDetail detail = new DiseaseDetail();
        detail.id = object.optInt("id");
        detail.title = object.optString("title");
        detail.description = object.optString("description");
        detail.drugs = components(object.optJSONArray("drugs"));
        detail.components = components(object.optJSONArray("components"));
        // An empty or absent "components" array falls back to the drugs list, so both fields then
        // point to the same list object and a change to one shows in the other.
        if (detail.components.isEmpty()) {
            detail.components = detail.drugs;
        }
        return detail;
    }

    private static List<DiseaseComponent> components(JSONArray array) {
        List<DiseaseComponent> list = new ArrayList<DiseaseComponent>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(DiseaseComponent.parse(object));
            }
        }
        return list;
    }

    static JSONArray items(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        // When "data" is an object, its "items" is used even if absent, and the top-level "items"
        // is then not consulted.
        return data != null ? data.optJSONArray("items") : json.optJSONArray("items");
    }
}
