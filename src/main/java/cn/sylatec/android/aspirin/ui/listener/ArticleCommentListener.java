package cn.sylatec.android.aspirin.ui.listener;

import cn.sylatec.android.aspirin.entity.article.ArticleResult;
import cn.sylatec.android.aspirin.entity.article.Comment;

/**
 * What the article presenter tells the web article screen: messages and errors, the fetched
 * article, loaded comments, a like, a tapped comment and a request to load the comments.
 */
public interface ArticleCommentListener {
    void onShowMessage(String message);

    void onShowError(String error);

    void onRefreshFinished();

    void onArticleFetched(ArticleResult articleResult);

    void onLikeSuccess();

    void onCommentsLoaded(Comment comments);

    void onCommentClick(String commentId);

    void onLoadComments();
}
