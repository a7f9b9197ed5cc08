package cn.sylatec.android.aspirin.entity.hospital;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

/** A hospital's detail: name, level, description and introduction. */
public class HospitalDetail implements Serializable {

    private static final long serialVersionUID = 6902203155428866302L;

    public int id;
    public String name;
    public String level;
    public String description;
    public String introduction;

    /** The first item of a detail reply, or null when there is none. */
    public static HospitalDetail parse(JSONObject json) {
        JSONArray items = HospitalSummaryEntity.items(json);
        JSONObject object = items != null ? items.optJSONObject(0) : null;
        if (object == null) {
            return null;
        }
        HospitalDetail detail = new HospitalDetail();
        detail.id = object.optInt("id");
        detail.name = object.optString("name");
        detail.level = object.optString("level");
        detail.description = object.optString("description");
        detail.introduction = object.optString("introduction");
        return detail;
    }
}
