package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.entity.article.ArticleResult;
import cn.sylatec.android.aspirin.entity.article.Comment;

/**
 * What the article comment presenter tells the comment list screen: a loaded page, a posted,
 * liked or deleted comment, and the failures of each.
 */
public interface ArticleCommentListener {
    void onCommentsLoaded(ArticleResult result);

    void onCommentPosted(Comment comment);

    void onReplyError(String msg);

    void onLikeError(String msg);

    void onDeleteError(String msg);

    void onLoadFailed();

    void onLikeSuccess();

    void onCommentDeleted();
}
