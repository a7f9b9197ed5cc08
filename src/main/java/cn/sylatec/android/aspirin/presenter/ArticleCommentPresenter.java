/*
 * Sends article comment requests through the inherited mApi and routes each reply to an
 * ArticleCommentView: loading the normal and hot comment lists, deleting, adding and liking. Each
 * success goes to its own view callback with the reply unchanged, null included. The hot list has
 * its own failure callback, and a failed like shows a fixed prompt instead of the server message.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.ArticleCommentBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.ArticleCommentView;

public class ArticleCommentPresenter extends LegacyBasePresenter<ArticleCommentView> {

    public ArticleCommentPresenter(Context context, ArticleCommentView commentView, Object tag) {
        super(context, tag);
        setViewer(commentView);
    }

    public void getArticleCommentList(final String... params) {
        final ArticleCommentView commentView = getViewer();
        mApi.selectArticleCommentList(new ResponseListener<ArticleCommentBean>() {
            @Override
            public void success(ArticleCommentBean response) {
                commentView.getCommentListSuccess(response);
            }

            // Failures are reported to the view as a message.
            @Override
            public void fail(String msg) {
                commentView.showToastMessage(msg);
            }
        }, params);
    }

    public void getArticleCommentHotList(final String... params) {
        final ArticleCommentView commentView = getViewer();
        mApi.selectArticleCommentHotList(new ResponseListener<ArticleCommentBean>() {
            @Override
            public void success(ArticleCommentBean response) {
                commentView.getCommentHotListSuccess(response);
            }

            @Override
            public void fail(String msg) {
                commentView.getCommentHotListFail(msg);
            }
        }, params);
    }

    public void delArticleComment(String id) {
        final ArticleCommentView commentView = getViewer();
        // The id is the only parameter, and delCommentSuccess receives the Integer reply as it is.
        String[] params = {id};
        mApi.delArticleComment(new ResponseListener<Integer>() {
            @Override
            public void success(Integer response) {
                commentView.delCommentSuccess(response);
            }

            @Override
            public void fail(String msg) {
                commentView.showToastMessage(msg);
            }
        }, params);
    }

    /**
     * The four values are passed to addArticleComment in this order, and quote_id is forwarded as
     * given.
     */
    public void addArticleComment(String obj_id, String content, String quote_id, String type) {
        final ArticleCommentView commentView = getViewer();
        mApi.addArticleComment(new ResponseListener<ArticleCommentBean.ItemsEntity>() {
            @Override
            public void success(ArticleCommentBean.ItemsEntity response) {
                commentView.addCommentSuccess(response);
            }

            @Override
            public void fail(String msg) {
                commentView.showToastMessage(msg);
            }
        }, obj_id, content, quote_id, type);
    }

    public void addArticleLike(String id) {
        final ArticleCommentView commentView = getViewer();
        // The id is the first parameter, and the second is always the fixed string 10.
        String[] params = {id, "10"};
        mApi.addUserLike(new ResponseListener<Integer>() {
            @Override
            public void success(Integer response) {
                commentView.addCommentLikeSuccess(response);
            }

            @Override
            public void fail(String msg) {
                // The server message is dropped: any failure, network errors included, shows the
                // same prompt saying the item was already liked.
                commentView.showToastMessage("已经点过赞，发表评论支持吧");
            }
        }, params);
    }
}
