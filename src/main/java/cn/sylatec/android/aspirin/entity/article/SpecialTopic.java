package cn.sylatec.android.aspirin.entity.article;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * A special topic (a themed collection of articles): its title, summary and header picture.
 */
public class SpecialTopic implements Serializable {
    public int id;
    public String title;
    public String summary;
    public String picUrl;

    /** The topic of a topic reply ("data"."items"[0], a "data" object or the reply itself); null without one. */
    public static SpecialTopic parse(JSONObject json) {
        if (json == null) return null;
        JSONObject item = json;
        JSONArray items = ArticleItem.items(json);
        if (items != null) {
            item = items.optJSONObject(0);
        } else if (json.optJSONObject("data") != null) {
            item = json.optJSONObject("data");
        }
        if (item == null) return null;
        SpecialTopic topic = new SpecialTopic();
        topic.id = item.optInt("id");
        topic.title = item.optString("title", null);
        topic.summary = item.optString("summary", null);
        topic.picUrl = item.optString("picUrl", null);
        return topic;
    }
}
