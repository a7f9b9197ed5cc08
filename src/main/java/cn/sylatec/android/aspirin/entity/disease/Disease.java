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

    /** The diseases of a list reply (data.items, or a top-level items array). */
    public static List<Disease> parseList(JSONObject json) {
        return parseArray(DiseaseDetail.items(json));
    }

    /** The diseases a drug's simple manual names (its "diseases" array, else the plain list). */
    public static List<Disease> parseFromDrugManual(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        JSONArray array = (data != null ? data : json).optJSONArray("diseases");
        return array != null ? parseArray(array) : parseList(json);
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
