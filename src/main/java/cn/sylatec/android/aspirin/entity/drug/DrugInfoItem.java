package cn.sylatec.android.aspirin.entity.drug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One section of a drug's manual: key names the section, title and label are its headings and
 * value its text (HTML).
 */
public class DrugInfoItem implements Serializable {

    private static final long serialVersionUID = -4381522460177095370L;

    public String key;
    public String title;
    public String label;
    public String value;

    static DrugInfoItem parse(JSONObject json) {
        DrugInfoItem item = new DrugInfoItem();
        item.key = json.optString("key");
        item.title = json.optString("title");
        item.label = json.optString("label", item.title);
        item.value = json.optString("value");
        return item;
    }

    /**
     * The manual sections of a reply: the infoItems of its first item, or the items themselves
     * when they are sections; empty when there are none.
     */
    public static List<DrugInfoItem> parseList(JSONObject json) {
        List<DrugInfoItem> list = new ArrayList<DrugInfoItem>();
        JSONArray items = DrugItem.items(json);
        JSONObject first = items == null ? null : items.optJSONObject(0);
        JSONArray array = first != null && first.optJSONArray("infoItems") != null ? first.optJSONArray("infoItems") : items;
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null && object.has("key")) {
                list.add(parse(object));
            }
        }
        return list;
    }
}
