package cn.sylatec.android.aspirin.entity.disease;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A common disease of the old common-disease list: id, name and a short description. */
public class CommonDisease implements Serializable {

    private static final long serialVersionUID = 7749016120458917512L;

    public int id;
    public String name;
    public String description;

    /** The diseases of a list reply (data.items, or a top-level items array). */
    public static List<CommonDisease> parseList(JSONObject json) {
        List<CommonDisease> list = new ArrayList<CommonDisease>();
        JSONArray array = DiseaseDetail.items(json);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                CommonDisease disease = new CommonDisease();
                disease.id = object.optInt("id");
                disease.name = object.optString("name");
                disease.description = object.optString("description");
                list.add(disease);
            }
        }
        return list;
    }
}
