package cn.sylatec.android.aspirin.entity.faq;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A common question (FAQ) with its answer, as listed by the question search of the old API.
 */
public class Faq implements Serializable {
    public int id;
    public String title;
    public String content;
    public int articleId;
    /** The disease (or drug, vaccine) the question is about. */
    public String name;

    /**
     * The questions of a search reply: the items of its "data" object (or a "data" array).
     */
    public static ArrayList<Faq> parseList(JSONObject json) {
        ArrayList<Faq> list = new ArrayList<>();
        if (json == null) return list;
        JSONObject data = json.optJSONObject("data");
        JSONArray items = data != null ? data.optJSONArray("items") : json.optJSONArray("data");
        if (items == null) items = json.optJSONArray("items");
        if (items == null) return list;
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item == null) continue;
            Faq faq = new Faq();
            faq.id = item.optInt("id");
            faq.title = item.optString("title", null);
            faq.content = item.optString("content", null);
            faq.articleId = item.optInt("article_id", item.optInt("articleId"));
            faq.name = item.optString("name", null);
            list.add(faq);
        }
        return list;
    }
}
