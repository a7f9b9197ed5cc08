/*
 * Loads pages of articles for a generic list view through loadArticlesByAskUser and reports each
 * page through onBooleanResult. A failure and an empty page both arrive as null, and no error is
 * shown, so the view cannot tell them apart.
 */
package cn.sylatec.aspirin.article.presenter.impl;

import android.content.Context;

import cn.sylatec.aspirin.article.data.ArticleRepository;
import cn.sylatec.aspirin.article.presenter.BaseArticlePresenter;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.base2.ListDataView;

import callback.ResponseCallback;

public class ArticleFeedPresenter extends BaseArticlePresenter<ListDataView<CommonItemArray<ArticleBean>>> {

    public ArticleFeedPresenter(Context context, ListDataView<CommonItemArray<ArticleBean>> view) {
        super(context, view);
    }

    /**
     * pageIndex and pageSize go to the repository in the same order. isRefresh is only passed
     * through, so each answer is tagged with the kind of load that asked for it.
     */
    public void loadFeedArticles(final boolean isRefresh, int pageIndex, int pageSize) {
        ArticleRepository.getInstance().loadArticlesByAskUser(pageIndex, pageSize,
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
                        view.onBooleanResult(isRefresh, null);
                    }

                    public void onResult(CommonItemArray<ArticleBean> value) {
                        if (value == null || !value.hasData()) {
                            view.onBooleanResult(isRefresh, null);
                            return;
                        }
                        view.onBooleanResult(isRefresh, value);
                    }
                });
    }
}
