package cn.sylatec.android.aspirin.entity.hospital;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The hospitals that treat a disease near the user: how many there are, the first ones, and the
 * region (post code and level) they were looked up in.
 */
public class HospitalSummaryEntity implements Serializable {

    private static final long serialVersionUID = -3304516946771521174L;

    public int count;
    public List<HospitalSection> hospitals;
    public Location location;

    /** The region a hospital search ran in. */
    public static class Location implements Serializable {

        private static final long serialVersionUID = 1520918093313727006L;

        public String postCode;
        public int locationLevel;
    }

    /** A hospital list reply: its items, total_items as the count, and data.location. */
    public static HospitalSummaryEntity parse(JSONObject json) {
        HospitalSummaryEntity summary = new HospitalSummaryEntity();
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            data = json;
        }
        summary.hospitals = HospitalSection.parseList(json);
        summary.count = data.optInt("total_items", summary.hospitals.size());
        summary.location = new Location();
        JSONObject location = data.optJSONObject("location");
        if (location != null) {
            summary.location.postCode = location.optString("postCode");
            summary.location.locationLevel = location.optInt("locationLevel");
        }
        return summary;
    }

    static JSONArray items(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        return data != null ? data.optJSONArray("items") : json.optJSONArray("items");
    }
}
