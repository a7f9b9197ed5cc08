/*
 * Sends two requests to ArticleRepository for an article screen and does not wait on either. The
 * first reads a page of comments only to report their total count. The second sends a share record
 * and discards the reply. Both callbacks route onNext to a typed onResult and ignore completion,
 * and an error leaves the view untouched.
 */
package cn.sylatec.aspirin.article.presenter.impl;

import android.content.Context;

import cn.sylatec.aspirin.article.data.ArticleRepository;
import cn.sylatec.aspirin.article.presenter.BaseArticlePresenter;
import cn.sylatec.aspirin.article.ui.callback.ArticleLikeView;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;

import com.google.gson.JsonObject;

import callback.ResponseCallback;

public class ArticleCommentCountPresenter extends BaseArticlePresenter<ArticleLikeView> {

    public ArticleCommentCountPresenter(Context context, ArticleLikeView view) {
        super(context, view);
    }

    /**
     * Only data.total_items from the reply reaches the view, through showCommentLiked. The
     * comments in the returned page are dropped, so page and pageSize only shape the request.
     */
    public void loadCommentCount(int articleId, int page, int pageSize) {
        ArticleRepository.getInstance().loadComments(articleId, page, pageSize,
                new ResponseCallback() {
                    @Override
                    public void onNext(Object o1) {
                        onResult((CommonItemArray) o1);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void onResult(CommonItemArray<ArticleCommentBean> value) {
                        view.showCommentLiked(value.data.total_items);
                    }
                });
    }

    /**
     * This sends shareChannel and type through logShareArticle. The JsonObject reply is cast and
     * then ignored, so the view is never notified of either outcome.
     */
    public void submitComment(int articleId, String shareChannel, int type) {
        ArticleRepository.getInstance().logShareArticle(articleId, shareChannel, type,
                new ResponseCallback() {
                    @Override
                    public void onNext(Object o1) {
                        onResult((JsonObject) o1);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    public void onResult(JsonObject value) {
                    }
                });
    }
}
