/*
 * Loads and posts article comments through the ArticleRepository singleton and reports to the
 * ArticleCommentView held by the base presenter. Each call registers a raw Subscriber whose onNext
 * casts the payload and passes it to a local handleResult; onCompleted does nothing.
 */
package cn.sylatec.android.aspirin.presenter.feature;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.ui.contract.ArticleCommentView;
import cn.sylatec.aspirin.article.data.ArticleRepository;
import cn.sylatec.aspirin.article.presenter.BaseArticlePresenter;
import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;

import rx.Subscriber;

public class ArticleCommentPresenter extends BaseArticlePresenter<ArticleCommentView> {

    public ArticleCommentPresenter(Context context, ArticleCommentView view) {
        super(context, view);
    }

    /**
     * 加载文章评论
     *
     * @param articleId 文章id
     */
    public void loadComments(int articleId) {
        ArticleRepository.getInstance().loadComment(articleId, new Subscriber() {

            @Override
            public void onNext(Object pT) {
                // The generic cast is unchecked: at runtime only the CommonItemArray type is
                // verified, so any other payload type throws ClassCastException here.
                handleResult((CommonItemArray<ArticleCommentBean>) pT);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable pE) {
                // A failed load and a null result both call showLoading.
                view.showLoading();
            }

            public void handleResult(CommonItemArray<ArticleCommentBean> pCommonItemArray) {
                if (pCommonItemArray != null) {
                    // A non-null array is shown even when it holds no items, since there is no
                    // hasData check here.
                    view.showComments(pCommonItemArray.getItems());
                } else {
                    view.showLoading();
                }

                return;
            }
        });

        return;
    }

    /**
     * 上传评论
     *
     * @param articleId        文章id
     * @param content          评论的内容
     * @param parentCommentId  评论的父结点
     * @param commentType      评论的类型
     */
    public void postComment(int articleId, String content, String parentCommentId,
                            int commentType) {
        // An empty or null parent id is sent as null; otherwise the text is parsed, e.g. "42"
        // becomes 42, and non-numeric text throws NumberFormatException before any request is
        // made.
        Integer parentId = !TextUtils.isEmpty(parentCommentId) ? Integer.valueOf
                (parentCommentId) : null;
        ArticleRepository.getInstance().postComment(articleId, content, commentType, parentId,
                new Subscriber() {

                    @Override
                    public void onNext(Object pT) {
                        handleResult((CommonItemArray<ArticleCommentBean>) pT);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable pE) {
                        view.showEmpty();
                    }

                    public void handleResult(CommonItemArray<ArticleCommentBean>
                                                     pArticleCommentBeanCommonItemArray) {
                        // Any delivered payload, even null or one with no items, only hides the
                        // loading indicator; the returned comments are not displayed.
                        view.hideLoading();

                        return;
                    }
                });

        return;
    }
}
