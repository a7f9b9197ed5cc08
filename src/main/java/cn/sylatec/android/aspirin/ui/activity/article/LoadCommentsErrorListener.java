/*
 * Volley error callback for a comment page: it undoes the loading state as
 * LoadCommentsSuccessListener does, but changes no data.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.sylatec.android.aspirin.R;

/** A page of comments could not be loaded; what is shown stays. */
class LoadCommentsErrorListener implements Response.ErrorListener {

    private final ArticleCommentActivity activity;

    LoadCommentsErrorListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        // Clearing isLoading lets CommentScrollListener ask again on the next scroll; pageIndex
        // was not advanced, so the same page is asked for.
        activity.isLoading = false;
        // Removes the footer that CommentHandler added before the load.
        activity.commentAdapter.removeFooter();
        activity.showToast(activity.getString(R.string.network_error));
    }
}
