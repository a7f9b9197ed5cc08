package cn.sylatec.android.aspirin.entity.drug;

import java.io.Serializable;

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
}
