package cn.sylatec.android.aspirin.entity.warning;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/** A drug safety warning: its title, a short summary, the date it was issued and its news item. */
public class DrugWarning implements Serializable {

    private static final long serialVersionUID = 9032265870144391187L;

    public String id;
    public String title;
    public String summary;
    public String date;
    /** The news item (NewsInfoActivity's "id") that gives the full text. */
    public String infoId;

    /** The warnings of a list reply (data.items, or a top-level items array). */
    public static List<DrugWarning> parseList(JSONObject json) {
        List<DrugWarning> list = new ArrayList<DrugWarning>();
        JSONObject data = json == null ? null : json.optJSONObject("data");
        JSONArray array = data != null ? data.optJSONArray("items") : (json == null ? null : json.optJSONArray("items"));
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                DrugWarning warning = new DrugWarning();
                warning.id = object.optString("id");
                warning.title = object.optString("title");
                warning.summary = object.optString("summary");
                warning.date = object.optString("date");
                warning.infoId = object.optString("infoId", warning.id);
                list.add(warning);
            }
        }
        return list;
    }
}
