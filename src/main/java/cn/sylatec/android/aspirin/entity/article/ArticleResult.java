package cn.sylatec.android.aspirin.entity.article;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an article's comments as the comment API answers it: the comments, where the page
 * stands ("data".page_index and total_pages of the reply) and how many there are in all
 * (total_items).
 */
public class ArticleResult {
    public List<Comment> items = new ArrayList<>();
    public int currentPage;
    public int totalPages;
    public int totalItems;

    /** The page of a reply; null when the reply holds no page. */
    public static ArticleResult parse(JSONObject json) {
        JSONObject data = json == null ? null : json.optJSONObject("data");
        if (data == null) return null;
        ArticleResult result = new ArticleResult();
        result.items = Comment.parseList(json);
        result.currentPage = data.optInt("page_index", 1);
        result.totalPages = data.optInt("total_pages", 1);
        result.totalItems = data.optInt("total_items", result.items.size());
        return result;
    }
}
