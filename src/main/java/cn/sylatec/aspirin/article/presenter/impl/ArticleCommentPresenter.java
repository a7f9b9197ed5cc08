/*
 * Drives the comment screen of an article: it loads comment pages and reply lists, posts a comment
 * or reply, and likes a comment, each through one ArticleRepository call. Every call passes an
 * anonymous ResponseCallback whose onNext casts the reply to CommonItemArray and hands it to a
 * typed onResult, which then calls the matching ArticleCommentView method. Read failures reach the
 * view as null, while failures of posting and liking go to the inherited showRequestError instead.
 */
package cn.sylatec.aspirin.article.presenter.impl;

import android.content.Context;

import cn.sylatec.aspirin.article.data.ArticleRepository;
import cn.sylatec.aspirin.article.presenter.BaseArticlePresenter;
import cn.sylatec.aspirin.article.ui.callback.ArticleCommentView;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.TinyBean;

import callback.ResponseCallback;

public class ArticleCommentPresenter extends BaseArticlePresenter<ArticleCommentView> {

    public ArticleCommentPresenter(Context context, ArticleCommentView view) {
        super(context, view);
    }

    public void loadComments(final boolean isRefresh, int articleId, int page, int pageSize) {
        // Copying the field into a final local lets the anonymous callback capture the view that
        // was in place when the request was made.
        final ArticleCommentView view = this.view;
        ArticleRepository.getInstance().loadComments(articleId, page, pageSize,
                new ResponseCallback() {
                    @Override
                    public void onNext(Object o) {
                        onResult((CommonItemArray) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure reuses showCommentPage with a null page. Unlike most list
                        // presenters here, an empty success is passed on as it is rather than
                        // turned into null.
                        view.showCommentPage(isRefresh, null);
                    }

                    public void onResult(CommonItemArray<ArticleCommentBean> value) {
                        view.showCommentPage(isRefresh, value);
                    }
                });
    }

    public void loadReplies(int parentId, int pageIndex, int pageSize) {
        final ArticleCommentView view = this.view;
        // Replies are read through loadHotComments, keyed by parentId. The result goes to
        // showComments rather than showCommentPage, with null on failure.
        ArticleRepository.getInstance().loadHotComments(parentId, pageIndex, pageSize,
                new ResponseCallback() {
                    @Override
                    public void onNext(Object o) {
                        onResult((CommonItemArray) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showComments(null);
                    }

                    public void onResult(CommonItemArray<ArticleCommentBean> value) {
                        view.showComments(value);
                    }
                });
    }

    public void publishComment(int articleId, String articleTitle, ArticleCommentBean child, int type) {
        // A null child sends no parent id. Otherwise the new comment is posted with child.id as
        // its parent.
        Integer parentId = (child == null) ? null : child.id;
        ArticleRepository.getInstance().postComment(articleId, articleTitle, type, parentId,
                new ResponseCallback() {
                    @Override
                    public void onNext(Object o) {
                        onResult((CommonItemArray) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showRequestError();
                    }

                    public void onResult(CommonItemArray<ArticleCommentBean> value) {
                        // child is passed back unchanged alongside the reply, null included.
                        view.showCommentAdded(value, child);
                    }
                });
    }

    public void likeComment(final int commentId) {
        ArticleRepository.getInstance().likeComment(commentId,
                new ResponseCallback() {
                    @Override
                    public void onNext(Object o) {
                        onResult((CommonItemArray) o);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        showRequestError();
                    }

                    public void onResult(CommonItemArray<TinyBean> value) {
                        // A null or empty reply is treated as a comment that was already liked: a
                        // fixed toast is shown and nothing else is updated.
                        if (value == null || !value.hasData()) {
                            view.showToastMessage("已经点过赞，发表评论支持吧");
                            return;
                        }
                        // The view receives the liked comment's id, not a count.
                        view.showCommentCount(commentId);
                    }
                });
    }
}
