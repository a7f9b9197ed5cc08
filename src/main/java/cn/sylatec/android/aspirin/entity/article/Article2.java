package cn.sylatec.android.aspirin.entity.article;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An article of the v2 article search and of the subscribed-tag lists.
 */
public class Article2 implements Serializable {
    public int id;
    public String title;
    public String summary;
    public String cover;
    public String publishTime;
    public String source;
    public int commentCount;

    /** One article per object of the array, in array order. */
    public static List<Article2> parseList(JSONArray array) {
        List<Article2> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            Article2 article = new Article2();
            article.id = item.optInt("id");
            article.title = item.optString("title", null);
            article.summary = item.optString("summary", null);
            article.cover = item.optString("cover", item.optString("picUrl", null));
            article.publishTime = item.optString("publishTime", null);
            article.source = item.optString("source", null);
            article.commentCount = item.optInt("commentCount");
            list.add(article);
        }
        return list;
    }

    /** The articles of a search reply: its "data"."items" (or "data" array). */
    public static List<Article2> parseList(JSONObject json) {
        return parseList(ArticleItem.items(json));
    }
}
