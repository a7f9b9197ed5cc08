package cn.sylatec.android.aspirin.ui.activity.article;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.List;

import cn.sylatec.android.aspirin.entity.article.Comment;

/**
 * A page of the column's comments: added to the list, with the server's total; the list shows
 * once there are comments, the empty view otherwise.
 */
class LoadCommentsSuccessListener implements Response.Listener<JSONObject> {

    private final ArticleCommentActivity activity;

    LoadCommentsSuccessListener(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.dismissProgress();
        activity.isLoading = false;
        activity.commentAdapter.removeFooter();
        List<Comment> page = Comment.parseList(response);
        JSONObject data = response == null ? null : response.optJSONObject("data");
        if (data != null) {
            activity.commentCount = data.optInt("total_items", activity.commentCount);
        }
        if (!page.isEmpty()) {
            activity.comments.addAll(page);
            activity.pageIndex++;
            activity.commentAdapter.notifyDataSetChanged();
        }
        activity.showState(activity.comments.isEmpty() ? ArticleCommentActivity.STATE_EMPTY
                : ArticleCommentActivity.STATE_LIST);
    }
}
