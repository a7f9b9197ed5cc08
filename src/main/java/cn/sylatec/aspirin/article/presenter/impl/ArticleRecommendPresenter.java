/*
 * Loads recommended article pages through loadRecommendedArticles and hands each one to
 * ArticleFeedView.showFeedArticles. The anonymous callback casts the reply to CommonItemArray and
 * sends it on only if it holds data.
 */
package cn.sylatec.aspirin.article.presenter.impl;

import android.content.Context;

import cn.sylatec.aspirin.article.data.ArticleRepository;
import cn.sylatec.aspirin.article.presenter.BaseArticlePresenter;
import cn.sylatec.aspirin.article.ui.callback.ArticleFeedView;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;

import callback.ResponseCallback;

public class ArticleRecommendPresenter extends BaseArticlePresenter<ArticleFeedView> {

    public ArticleRecommendPresenter(Context context,ArticleFeedView view) {
        super(context,view);
    }

    public void loadRecommendArticles(final boolean isRefresh, int pageIndex, int pageSize) {
        ArticleRepository.getInstance().loadRecommendedArticles(pageIndex, pageSize,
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
                        // A failure gives the view a null page, the same signal as an empty
                        // result, and showRequestError is not called.
                        view.showFeedArticles(isRefresh, null);
                    }

                    public void onResult(CommonItemArray<ArticleBean> value) {
                        // A null or data-less page is normalised to null, so showFeedArticles sees
                        // either a page with items or null.
                        if (value == null || !value.hasData()) {
                            view.showFeedArticles(isRefresh, null);
                            return;
                        }
                        view.showFeedArticles(isRefresh, value);
                    }
                });
    }

}
