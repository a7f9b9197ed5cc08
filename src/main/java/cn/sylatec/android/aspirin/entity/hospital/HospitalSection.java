package cn.sylatec.android.aspirin.entity.hospital;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A hospital (and the section of it that treats a disease) in the old related-hospital lists;
 * handed to the hospital detail as the extra "item".
 */
public class HospitalSection implements Serializable {

    private static final long serialVersionUID = 4455113706287140930L;

    public int hospitalId;
    public int sectionId;
    public String name;
    public String sectionName;
    public String level;
    public String address;

    static HospitalSection parse(JSONObject json) {
        HospitalSection section = new HospitalSection();
        section.hospitalId = json.optInt("hospitalId");
        section.sectionId = json.optInt("sectionId");
        section.name = json.optString("name");
        section.sectionName = json.optString("sectionName");
        section.level = json.optString("level");
        section.address = json.optString("address");
        return section;
    }

    /** The hospitals of a list reply (data.items, or a top-level items array). */
    public static List<HospitalSection> parseList(JSONObject json) {
        return parseArray(HospitalSummaryEntity.items(json));
    }

    static List<HospitalSection> parseArray(JSONArray array) {
        List<HospitalSection> list = new ArrayList<HospitalSection>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parse(object));
            }
        }
        return list;
    }
}
