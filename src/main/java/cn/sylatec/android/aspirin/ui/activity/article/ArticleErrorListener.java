/*
 * Volley error callback for a related-article page: it closes the activity's loading dialog if it
 * is up, shows a network toast and leaves hasMore, pageIndex and the list as they were.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A failed related-article page: the dialog closes, a note is shown.
 */
class ArticleErrorListener implements Response.ErrorListener {

    private final AboutArticleListActivity activity;

    ArticleErrorListener(AboutArticleListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The null and isShowing checks let this run when no dialog was made or it was already
        // closed.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        activity.showToast("网络出错，请重试！");
    }
}
