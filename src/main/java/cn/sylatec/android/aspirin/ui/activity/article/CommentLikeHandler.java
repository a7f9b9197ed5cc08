/*
 * Passes row actions on to the activity. Share and like look up the comment at the row position;
 * send posts the given text against the article id.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import cn.sylatec.android.aspirin.ui.adapter.CommentActionListener;

/**
 * The buttons of a comment row on the column comment screen: share it, like it, or send a reply.
 */
class CommentLikeHandler implements CommentActionListener {

    private final ArticleCommentActivity activity;

    CommentLikeHandler(ArticleCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickShare(int position) {
        // A position outside the comments list is ignored instead of throwing.
        if (position >= 0 && position < activity.comments.size()) {
            activity.shareComment(activity.comments.get(position));
        }
    }

    @Override
    public void onClickNice(int position) {
        // isSubmitting stops a second like while one is pending; LikeSuccessListener and
        // LikeErrorListener set it back to false.
        if (position >= 0 && position < activity.comments.size() && !activity.isSubmitting) {
            activity.praiseComment(activity.comments.get(position), position);
        }
    }

    @Override
    public void onClickSend(int position, String content) {
        // position is not used here; the text is posted against the column's articleId.
        activity.submitComment(String.valueOf(activity.articleId), content);
    }
}
