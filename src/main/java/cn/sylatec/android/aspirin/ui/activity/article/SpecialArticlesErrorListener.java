package cn.sylatec.android.aspirin.ui.activity.article;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed page of a topic's articles: the progress stops and a note is shown.
 */
class SpecialArticlesErrorListener implements Response.ErrorListener {

    private final ArticleSpecialTopicListActivity activity;

    SpecialArticlesErrorListener(ArticleSpecialTopicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.isLoading = false;
        activity.progressBar.setVisibility(View.INVISIBLE);
        activity.loadingLayout.setVisibility(View.GONE);
        activity.showToast("网络出错，请重试！");
    }
}
