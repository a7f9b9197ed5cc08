/*
 * Handles a failed article request by setting DiseaseMultipleActivity's articles to null before
 * showArticles. showArticles then sees null rather than a list from an earlier reply.
 */
package cn.sylatec.android.aspirin.ui.activity.disease;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The articles failed to load: the article section stays hidden. */
final class ArticleSearchErrorListener implements Response.ErrorListener {

    private final DiseaseMultipleActivity activity;

    ArticleSearchErrorListener(DiseaseMultipleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.articles = null;
        activity.showArticles();
    }
}
