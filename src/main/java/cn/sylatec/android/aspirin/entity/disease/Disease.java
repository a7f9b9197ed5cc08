package cn.sylatec.android.aspirin.entity.disease;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A disease in the old related-disease lists: its id and name. */
public class Disease implements Serializable {

    private static final long serialVersionUID = -6170853424071720946L;

    public int id;
    public String name;

    static Disease parse(JSONObject json) {
        Disease disease = new Disease();
        disease.id = json.optInt("id");
        disease.name = json.optString("name");
        return disease;
    }

    /**
     * The diseases of a reply: the related diseases ("diseases") that a detail reply names, at
     * data level or in its first item, else the reply's items (a plain disease list).
     */
    public static List<Disease> parseList(JSONObject json) {
        JSONArray related = related(json);
        return parseArray(related != null ? related : DiseaseDetail.items(json));
    }

    /** The diseases that a drug's simple manual names (its "diseases" array). */
    public static List<Disease> parseFromDrugManual(JSONObject json) {
        JSONArray related = related(json);
        return parseArray(related != null ? related : json.optJSONArray("diseases"));
    }

    private static JSONArray related(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            return null;
        }
        if (data.optJSONArray("diseases") != null) {
            return data.optJSONArray("diseases");
        }
        JSONArray items = data.optJSONArray("items");
        JSONObject first = items == null ? null : items.optJSONObject(0);
        return first == null ? null : first.optJSONArray("diseases");
    }

    static List<Disease> parseArray(JSONArray array) {
        List<Disease> list = new ArrayList<Disease>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parse(object));
            }
        }
        return list;
    }
}
