/*
 * Feeds a special-topic article screen through ArticleRepository with the topic's detail, pages of
 * its articles and a share log. Each request wraps an anonymous ResponseCallback whose onNext
 * casts the reply and forwards it to a typed onResult. The two loads treat failure and empty data
 * alike by handing null to the view, and failures also call the inherited showRequestError. The
 * share log ignores both outcomes.
 */
package cn.sylatec.aspirin.article.presenter.impl;

import android.content.Context;

import cn.sylatec.aspirin.article.data.ArticleRepository;
import cn.sylatec.aspirin.article.presenter.BaseArticlePresenter;
import cn.sylatec.aspirin.article.ui.callback.SpecialArticleView;
import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.articlebean.SpecialArticleDetailBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;

import com.google.gson.JsonObject;

import callback.ResponseCallback;

public class ArticleDetailPresenter extends BaseArticlePresenter<SpecialArticleView> {

    public ArticleDetailPresenter(Context context,SpecialArticleView view) {
        super(context,view);
    }

    /**
     * Success shows only the first item. An empty result passes null, and a failure also shows the
     * error before passing null.
     */
    public void loadSpecialArticle(int articleId) {
        // articleId is the only request argument, and the detail arrives as an array of
        // SpecialArticleDetailBean.
        ArticleRepository.getInstance().loadSpecialDetail(articleId,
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
                        showRequestError();
                        view.showSpecialArticle(null);
                    }

                    public void onResult(CommonItemArray<SpecialArticleDetailBean> value) {
                        if (value == null || !value.hasData()) {
                            view.showSpecialArticle(null);
                            return;
                        }
                        view.showSpecialArticle(value.getFirstItem());
                    }
                });
    }

    /**
     * The repository takes articleId before page, the reverse of this method's parameters.
     * isRefresh is only carried through to showArticleList.
     */
    public void loadArticles(final boolean isRefresh, int page, int articleId) {
        ArticleRepository.getInstance().loadArticlesBySpecial(articleId, page,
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
                        // Unlike the empty-page path, a failure also calls showRequestError before
                        // sending the null page.
                        showRequestError();
                        view.showArticleList(isRefresh, null);
                    }

                    public void onResult(CommonItemArray<ArticleBean> value) {
                        // An empty page sends null, as a failure does.
                        if (value == null || !value.hasData()) {
                            view.showArticleList(isRefresh, null);
                            return;
                        }
                        // A page with data is passed whole, not just its first item.
                        view.showArticleList(isRefresh, value);
                    }
                });
    }

    /**
     * feedId is sent as the id to logShareSpecial, together with the channel and type. The
     * JsonObject reply and any error are dropped, so the view is never notified.
     */
    public void submitFeedback(final int feedId, String shareChannel, int type) {
        ArticleRepository.getInstance().logShareSpecial(feedId, shareChannel, type,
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
