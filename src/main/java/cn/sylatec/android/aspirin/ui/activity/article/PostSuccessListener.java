package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.Response;

import org.json.JSONObject;

import cn.sylatec.android.aspirin.entity.article.Comment;
import cn.sylatec.android.aspirin.util.AppUtils;

/**
 * The comment was posted: it is put at the top of the list (as the server returned it), the
 * input is cleared and the count goes up. An error reply keeps the text for another try.
 */
class PostSuccessListener implements Response.Listener<JSONObject> {

    private final ArticleCommentActivity activity;

    PostSuccessListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.dismissProgress();
        JSONObject data = AppUtils.parseResponse(response);
        if (data == null) {
            activity.showToast("评论失败");
            return;
        }
        Comment comment = Comment.parseList(response).isEmpty()
                ? new Comment() : Comment.parseList(response).get(0);
        if (comment.content == null) {
            comment.content = activity.inputEdit.getText().toString().trim();
        }
        activity.comments.add(0, comment);
        activity.commentCount++;
        activity.commentAdapter.notifyDataSetChanged();
        activity.showState(ArticleCommentActivity.STATE_LIST);
        activity.inputEdit.setText("");
        activity.showToast("评论成功");
    }
}
