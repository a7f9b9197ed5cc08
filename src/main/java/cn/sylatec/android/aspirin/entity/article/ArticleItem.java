/*
 * Parses and holds one row of an article list. parseList finds the array with items() and builds
 * one item per object entry through read, which subclasses such as Article extend. items() is
 * package-visible and also serves Article and Article2, so a change to its lookup order changes
 * all three parsers.
 */
package cn.sylatec.android.aspirin.entity.article;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One row of an article list (topic, author and related-article lists).
 */
public class ArticleItem implements Serializable {
    public int id;
    public String title;
    public String summary;
    public String picUrl;
    public String publishTime;
    public int type;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** The articles of a list reply: "data"."items", "result"."items" or a top-level "items". */
    public static List<ArticleItem> parseList(JSONObject json) {
        List<ArticleItem> list = new ArrayList<>();
        JSONArray items = items(json);
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            if (item != null) {
                ArticleItem article = new ArticleItem();
                article.read(item);
                list.add(article);
            }
        }
        return list;
    }

    /**
     * Missing string keys give null and missing numbers give 0.
     */
    void read(JSONObject item) {
        id = item.optInt("id");
        title = item.optString("title", null);
        summary = item.optString("summary", null);
        // Takes "picUrl" first and otherwise "cover", e.g. only cover "c.jpg" gives picUrl
        // "c.jpg".
        picUrl = item.optString("picUrl", item.optString("cover", null));
        publishTime = item.optString("publishTime", null);
        type = item.optInt("type");
    }

    /**
     * Null json gives null. For "data" and then "result", a nested object's "items" array wins,
     * then the key itself as an array; otherwise a top-level "items". Example:
     * {"data":[a],"result":{"items":[b]}} gives [a], since "data" is checked fully first.
     */
    static JSONArray items(JSONObject json) {
        if (json == null) return null;
        for (String key : new String[] {"data", "result"}) {
            JSONObject inner = json.optJSONObject(key);
            if (inner != null && inner.optJSONArray("items") != null) return inner.optJSONArray("items");
            if (json.optJSONArray(key) != null) return json.optJSONArray(key);
        }
        return json.optJSONArray("items");
    }
}
