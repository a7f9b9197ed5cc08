package cn.sylatec.android.aspirin.ui.activity.article;

import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page of comments when the last row comes into view, while fewer comments are
 * shown than the server counts and no page is loading.
 */
class CommentScrollListener extends RecyclerView.OnScrollListener {

    private final ArticleCommentActivity commentActivity;

    CommentScrollListener(ArticleCommentActivity activity) {
        this.commentActivity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (commentActivity != null) {
            ArticleCommentActivity a = commentActivity;
            if (!a.isLoading && a.comments.size() < a.commentCount
                    && a.layoutManager.findLastVisibleItemPosition() + 1 >= a.layoutManager.getItemCount()) {
                a.isLoading = true;
                a.handler.sendEmptyMessage(CommentHandler.LOAD_MORE);
            }
        }
    }
}
