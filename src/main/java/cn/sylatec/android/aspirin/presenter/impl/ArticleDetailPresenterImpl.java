package cn.sylatec.android.aspirin.presenter.impl;

import android.content.Context;

import cn.sylatec.android.aspirin.entity.article.ArticleResult;
import cn.sylatec.android.aspirin.presenter.ArticleDetailPresenter;

/**
 * The article presenter of the older article screens: the comment list screen hears each page of
 * comments (or that none came); the article web view hears that the comments were fetched.
 */
public class ArticleDetailPresenterImpl extends ArticleDetailPresenter {

    private cn.sylatec.android.aspirin.ui.view.ArticleCommentListener commentList;
    private cn.sylatec.android.aspirin.ui.listener.ArticleCommentListener articleView;

    public ArticleDetailPresenterImpl(Context context, cn.sylatec.android.aspirin.ui.view.ArticleCommentListener listener) {
        super(context, null, listener);
        this.commentList = listener;
    }

    public ArticleDetailPresenterImpl(Context context, cn.sylatec.android.aspirin.ui.listener.ArticleCommentListener listener) {
        super(context, null, listener);
        this.articleView = listener;
    }

    @Override
    protected void onCommentsLoaded(ArticleResult result) {
        if (commentList != null) {
            commentList.onCommentsLoaded(result);
        } else {
            articleView.onArticleFetched(result);
            articleView.onRefreshFinished();
        }
    }

    @Override
    protected void onCommentsFailed() {
        if (commentList != null) {
            commentList.onLoadFailed();
        } else {
            articleView.onRefreshFinished();
        }
    }
}
