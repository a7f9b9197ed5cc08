/*
 * Stores both the raw article reply, as articleJson, and the list Article2.parseList makes of it
 * on DiseaseMultipleActivity. It then calls showArticles, after both fields are set.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import cn.sylatec.android.aspirin.entity.article.Article2;

import com.android.volley.Response;

import org.json.JSONObject;

/** The articles about the disease arrived: they fill the article section. */
final class ArticleSearchResponseListener implements Response.Listener<JSONObject> {

    private final DiseaseMultipleActivity activity;

    ArticleSearchResponseListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.articleJson = response;
        activity.articles = Article2.parseList(response);
        activity.showArticles();
    }
}
