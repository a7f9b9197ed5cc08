package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** The comment could not be sent; its text stays in the input. */
class PostErrorListener implements Response.ErrorListener {

    private final ArticleCommentActivity activity;

    PostErrorListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.dismissProgress();
        activity.showToast("评论失败");
    }
}
