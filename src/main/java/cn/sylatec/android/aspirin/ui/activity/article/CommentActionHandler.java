package cn.sylatec.android.aspirin.ui.activity.article;

import cn.sylatec.android.aspirin.entity.article.Comment;
import cn.sylatec.android.aspirin.ui.adapter.CommentItemListener;

/**
 * A tapped comment of the column comment screen: the input is readied for a reply to it.
 */
class CommentActionHandler implements CommentItemListener {

    private final ArticleCommentActivity activity;

    CommentActionHandler(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(int position, boolean isMoreLayout) {
        if (isMoreLayout || position < 0 || position >= activity.comments.size()) return;
        Comment comment = activity.comments.get(position);
        activity.inputEdit.setHint("回复 " + comment.displayName() + ":");
        activity.inputEdit.requestFocus();
    }
}
