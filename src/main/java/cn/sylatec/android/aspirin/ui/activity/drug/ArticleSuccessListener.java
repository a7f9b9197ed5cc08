/*
 * Success callback for the drug detail's article request: it keeps the reply, parses it and
 * redraws the article section.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import cn.sylatec.android.aspirin.entity.article.Article2;

import com.android.volley.Response;

import org.json.JSONObject;

/** The articles on the drug's keyword arrived: they fill the article section. */
final class ArticleSuccessListener implements Response.Listener<JSONObject> {

    private final DrugMultipleActivity activity;

    ArticleSuccessListener(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Both the raw reply and the parsed list are kept, and both are set before showArticles
        // runs.
        activity.articleJson = response;
        activity.articles = Article2.parseList(response);
        activity.showArticles();
    }
}
