/*
 * Loads an author's profile and pages of that author's articles for AuthorArticleView, each
 * through one ArticleRepository call. Both callbacks cast the reply to CommonItemArray and pass it
 * to a typed onResult. Failures and empty data both reach the view as null, and neither path calls
 * showRequestError.
 */
package cn.sylatec.aspirin.article.presenter.impl;

import android.content.Context;

import cn.sylatec.aspirin.article.data.ArticleRepository;
import cn.sylatec.aspirin.article.presenter.BaseArticlePresenter;
import cn.sylatec.aspirin.article.ui.callback.AuthorArticleView;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.articlebean.AuthorBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;

import callback.ResponseCallback;

public class AuthorPresenter extends BaseArticlePresenter<AuthorArticleView> {

    public AuthorPresenter(Context context,AuthorArticleView view) {
        super(context,view);
    }

    /**
     * The repository call takes authorId before pageIndex and sends no page size. isRefresh is
     * only handed through to showAuthorArticles.
     */
    public void loadAuthorArticles(final boolean isRefresh, int pageIndex, int authorId) {
        ArticleRepository.getInstance().loadArticlesByAuthor(authorId, pageIndex,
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
                        // A failure shows no message, and the view gets the same null page as for
                        // an empty result.
                        view.showAuthorArticles(isRefresh, null);
                    }

                    public void onResult(CommonItemArray<ArticleBean> value) {
                        if (value == null || !value.hasData()) {
                            view.showAuthorArticles(isRefresh, null);
                            return;
                        }
                        // Pages with data go on unchanged.
                        view.showAuthorArticles(isRefresh, value);
                    }
                });
    }


    /**
     * The view is given only the first AuthorBean of the array, or null when the request fails or
     * returns no data.
     */
    public void loadAuthor(int authorId) {
        ArticleRepository.getInstance().loadAuthor(authorId,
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
                        view.showAuthor(null);
                    }

                    public void onResult(CommonItemArray<AuthorBean> value) {
                        if (value == null || !value.hasData()) {
                            view.showAuthor(null);
                            return;
                        }
                        view.showAuthor(value.getFirstItem());
                    }
                });
    }

}
