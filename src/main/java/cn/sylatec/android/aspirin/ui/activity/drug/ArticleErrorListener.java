/*
 * Volley error callback for the drug detail's article request.
 */
package cn.sylatec.android.aspirin.ui.activity.drug;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The articles failed to load: the article section hides. */
final class ArticleErrorListener implements Response.ErrorListener {

    private final DrugMultipleActivity activity;

    ArticleErrorListener(DrugMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Clearing articles before calling showArticles makes that method see no data, and any
        // earlier list is dropped.
        activity.articles = null;
        activity.showArticles();
    }
}
