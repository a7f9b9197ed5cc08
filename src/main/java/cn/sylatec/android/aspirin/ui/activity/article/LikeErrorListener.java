/*
 * Volley error callback for a comment like.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The like could not be sent. */
class LikeErrorListener implements Response.ErrorListener {

    private final ArticleCommentActivity activity;

    LikeErrorListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // isSubmitting is cleared so CommentLikeHandler accepts a new like; the comment's counts
        // stay untouched.
        activity.isSubmitting = false;
        activity.showToast("点赞失败");
    }
}
