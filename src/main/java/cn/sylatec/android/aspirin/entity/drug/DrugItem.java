package cn.sylatec.android.aspirin.entity.drug;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A drug of the old (v1-v2) drug screens, the drug box and the advisory chat. It is handed between
 * screens as the Serializable extra "DrugItem"; the list and detail replies carry it in
 * data.items.
 */
public class DrugItem implements Serializable {

    private static final long serialVersionUID = 3180724105226315611L;

    public int id;
    public int drugId;
    public String name;
    public String showName;
    public String company;
    public String keyword;
    public String component;
    public String fda;
    public String warningIds;
    public String manualId;
    public String manualType;
    /** 0, 1 or 2: the drug kind shown on the detail head. */
    public int type;
    public float rating;
    public int ratingType;
    public String safety;
    public int count;
    public List<Ingredient> ingredients;
    public List<DrugAction> actions;
    public List<DrugInfoItem> infoItems;

    /** One drug from its JSON object; the lists are empty, never null. */
    public static DrugItem parse(JSONObject json) {
        DrugItem item = new DrugItem();
        item.id = json.optInt("id");
        item.drugId = json.optInt("drugId", item.id);
        item.name = json.optString("name");
        item.showName = json.optString("showName", item.name);
        item.company = json.optString("company");
        item.keyword = json.optString("keyword");
        item.component = json.optString("component");
        item.fda = json.optString("fda");
        item.warningIds = json.optString("warningIds");
        item.manualId = json.optString("manualId");
        item.manualType = json.optString("manualType");
        item.type = json.optInt("type");
        item.rating = (float) json.optDouble("rating", 0);
        item.ratingType = json.optInt("ratingType");
        item.safety = json.optString("safety");
        item.count = json.optInt("count");
        item.ingredients = new ArrayList<Ingredient>();
        JSONArray array = json.optJSONArray("ingredients");
        for (int i = 0; array != null && i < array.length(); i++) {
            item.ingredients.add(Ingredient.parse(array.optJSONObject(i)));
        }
        item.actions = new ArrayList<DrugAction>();
        array = json.optJSONArray("actions");
        for (int i = 0; array != null && i < array.length(); i++) {
            item.actions.add(DrugAction.parse(array.optJSONObject(i)));
        }
        item.infoItems = new ArrayList<DrugInfoItem>();
        array = json.optJSONArray("infoItems");
        for (int i = 0; array != null && i < array.length(); i++) {
            item.infoItems.add(DrugInfoItem.parse(array.optJSONObject(i)));
        }
        return item;
    }

    /** The drugs of a list reply (data.items, or a top-level items array); empty when none. */
    public static List<DrugItem> parseList(JSONObject json) {
        List<DrugItem> list = new ArrayList<DrugItem>();
        JSONArray array = items(json);
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            if (object != null) {
                list.add(parse(object));
            }
        }
        return list;
    }

    static JSONArray items(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject data = json.optJSONObject("data");
        return data != null ? data.optJSONArray("items") : json.optJSONArray("items");
    }
}
