package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.List;

import cn.sylatec.android.aspirin.entity.article.Article2;

/**
 * A page of the related-article search: its articles are added to the list and the next page
 * is asked for next time; an empty page ends the paging.
 */
class ArticleLoadListener implements Response.Listener<JSONObject> {

    private final AboutArticleListActivity activity;

    ArticleLoadListener(AboutArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        List<Article2> page = Article2.parseList(response);
        if (page.isEmpty()) {
            activity.hasMore = false;
        } else {
            activity.articles.addAll(page);
            activity.pageIndex++;
            activity.initialPage = activity.pageIndex;
        }
        if (activity.adapter != null) {
            activity.adapter.setShowFooter(activity.hasMore);
        }
    }
}
