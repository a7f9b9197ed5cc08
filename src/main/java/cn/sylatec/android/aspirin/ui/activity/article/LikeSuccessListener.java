package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.Response;

import org.json.JSONObject;

import cn.sylatec.android.aspirin.entity.article.Comment;
import cn.sylatec.android.aspirin.util.AppUtils;

/**
 * A comment was liked: it counts one more like, cannot be liked again, and its row is redrawn.
 * A reply that reports an error leaves the comment as it was.
 */
class LikeSuccessListener implements Response.Listener<JSONObject> {

    private final ArticleCommentActivity activity;
    private final Comment comment;
    private final int position;

    LikeSuccessListener(ArticleCommentActivity activity, Comment comment, int position) {
        this.activity = activity;
        this.comment = comment;
        this.position = position;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.isSubmitting = false;
        if (AppUtils.parseResponse(response) == null) {
            activity.showToast("点赞失败");
            return;
        }
        comment.supportCount += 1;
        comment.likeCount += 1;
        comment.liked = true;
        comment.praiseStatus = 0;
        activity.commentAdapter.updateItem(comment, position);
    }
}
