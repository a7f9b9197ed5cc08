package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.Response;

import org.json.JSONObject;

import cn.sylatec.android.aspirin.entity.article.ArticleItem;

/**
 * A page of a topic's articles: they are added to the list, the page count is taken from the
 * reply and the list is shown again.
 */
class SpecialArticlesSuccessListener implements Response.Listener<JSONObject> {

    private final ArticleSpecialTopicListActivity activity;

    SpecialArticlesSuccessListener(ArticleSpecialTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.isLoading = false;
        activity.articles.addAll(ArticleItem.parseList(response));
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (data != null) {
            activity.totalPages = data.optInt("total_pages", activity.totalPages);
        }
        activity.loadedPages = activity.pageIndex;
        activity.updateViews();
    }
}
