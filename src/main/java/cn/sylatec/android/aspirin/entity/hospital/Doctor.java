/*
 * Turns a doctor list reply into Doctor records, borrowing the item-array lookup from
 * HospitalSummaryEntity so doctor and hospital replies are read the same way.
 */
package cn.sylatec.android.aspirin.entity.hospital;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A doctor of a hospital section in the old hospital screens. */
public class Doctor implements Serializable {

    private static final long serialVersionUID = -8200164519226394413L;

    public int id;
    public String name;
    public String title;
    public String sectionName;
    public String description;

    /** The doctors of a list reply (data.items, or a top-level items array). */
    public static List<Doctor> parseList(JSONObject json) {
        List<Doctor> list = new ArrayList<Doctor>();
        // A null reply or a reply without an item array gives an empty list, not null.
        JSONArray array = HospitalSummaryEntity.items(json);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped; for an object, a missing id becomes 0
            // and a missing string field becomes an empty string, since optString without a
            // default returns one.
            if (object != null) {
                Doctor doctor = new Doctor();
                doctor.id = object.optInt("id");
                doctor.name = object.optString("name");
                doctor.title = object.optString("title");
                doctor.sectionName = object.optString("sectionName");
                doctor.description = object.optString("description");
                list.add(doctor);
            }
        }
        return list;
    }
}
