/*
 * Runs a keyword article search through searchArticlesByTag and shows each page on
 * ArticleListView. Replies are cast to CommonItemArray in onNext and forwarded to onResult, which
 * passes on only pages that hold data.
 */
package cn.sylatec.aspirin.article.presenter.impl;

import android.content.Context;

import cn.sylatec.aspirin.article.data.ArticleRepository;
import cn.sylatec.aspirin.article.presenter.BaseArticlePresenter;
import cn.sylatec.aspirin.article.ui.callback.ArticleListView;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;

import callback.ResponseCallback;

public class ArticleSearchPresenter extends BaseArticlePresenter<ArticleListView> {

    public ArticleSearchPresenter(Context context, ArticleListView view) {
        super(context, view);
    }

    /**
     * The repository takes the key first and pageSize before pageIndex, so the arguments are
     * reordered from this method's own signature. isRefresh is only carried through to
     * showArticlePage.
     */
    public void loadSearchArticles(final boolean isRefresh, int pageIndex, String key, int pageSize) {
        ArticleRepository.getInstance().searchArticlesByTag(key, pageSize, pageIndex,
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
                        // A failure shows the error and passes a null page. An empty result also
                        // passes a null page to the view.
                        showRequestError();
                        view.showArticlePage(isRefresh, null);
                    }

                    public void onResult(CommonItemArray<ArticleBean> value) {
                        if (value == null || !value.hasData()) {
                            view.showArticlePage(isRefresh, null);
                            return;
                        }
                        // A page with data is passed whole, with the same isRefresh flag that the
                        // request carried.
                        view.showArticlePage(isRefresh, value);
                    }
                });
    }
}
