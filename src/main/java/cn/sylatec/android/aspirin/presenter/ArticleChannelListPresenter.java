/*
 * Loads three paged article lists for an ArticleChannelView, through getArticleSpecialList,
 * getArticleTruthList and getArticleByChannelList. Each method hands its String params unchanged
 * to the matching inherited mApi call. It copies the page index, total count and items of the
 * reply into a PageBean and passes it to the view's success callback for that list. All three
 * share one error path: a null reply calls getArticleError, and a failure calls it and then shows
 * the message.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.ArticleChannelBean;
import cn.sylatec.android.aspirin.bean.ArticleSpecialBean;
import cn.sylatec.android.aspirin.bean.ArticleTruthBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.ArticleChannelView;

import java.util.ArrayList;

public class ArticleChannelListPresenter extends LegacyBasePresenter<ArticleChannelView> {

    public ArticleChannelListPresenter(Context context, ArticleChannelView articlePracticeView, Object tag) {
        super(context, tag);
        setViewer(articlePracticeView);
    }

    public void getTopicSpecialList(final String... params) {
        // The view is read once when the request starts, and the callbacks report to that same
        // view.
        final ArticleChannelView channelView = getViewer();
        mApi.getArticleSpecialList(new ResponseListener<ArticleSpecialBean>() {
            @Override
            public void success(ArticleSpecialBean response) {
                if (response != null) {
                    PageBean<ArticleSpecialBean.ItemsEntity> mPageBean = new PageBean<>();
                    mPageBean.setPageIndex(response.getPage_index());
                    mPageBean.setTotalRecords(response.getTotal_items());
                    // The cast needs getItems to return an ArrayList or null; any other List type
                    // throws ClassCastException inside success.
                    mPageBean.setPageDatas((ArrayList<ArticleSpecialBean.ItemsEntity>) response.getItems());
                    channelView.getSpecialArticleSuccess(mPageBean);
                } else {
                    channelView.getArticleError();
                }
            }

            @Override
            public void fail(String msg) {
                channelView.getArticleError();
                channelView.showToastMessage(msg);
            }
        }, params);
    }

    public void getTruthList(final String... params) {
        // Same flow as getTopicSpecialList; only the API call and the success callback differ.
        final ArticleChannelView channelView = getViewer();
        mApi.getArticleTruthList(new ResponseListener<ArticleTruthBean>() {
            @Override
            public void success(ArticleTruthBean response) {
                if (response != null) {
                    PageBean<ArticleTruthBean.ItemsEntity> mPageBean = new PageBean<>();
                    mPageBean.setPageIndex(response.getPage_index());
                    mPageBean.setTotalRecords(response.getTotal_items());
                    mPageBean.setPageDatas((ArrayList<ArticleTruthBean.ItemsEntity>) response.getItems());
                    channelView.getTruthArticleSuccess(mPageBean);
                } else {
                    channelView.getArticleError();
                }
            }

            @Override
            public void fail(String msg) {
                channelView.getArticleError();
                channelView.showToastMessage(msg);
            }
        }, params);
    }

    public void getListByChannel(final String... params) {
        // Same flow again, ending in getChannelArticleSuccess.
        final ArticleChannelView channelView = getViewer();
        mApi.getArticleByChannelList(new ResponseListener<ArticleChannelBean>() {
            @Override
            public void success(ArticleChannelBean response) {
                if (response != null) {
                    PageBean<ArticleChannelBean.ItemsEntity> mPageBean = new PageBean<>();
                    mPageBean.setPageIndex(response.getPage_index());
                    mPageBean.setTotalRecords(response.getTotal_items());
                    mPageBean.setPageDatas((ArrayList<ArticleChannelBean.ItemsEntity>) response.getItems());
                    channelView.getChannelArticleSuccess(mPageBean);
                } else {
                    channelView.getArticleError();
                }
            }

            @Override
            public void fail(String msg) {
                channelView.getArticleError();
                channelView.showToastMessage(msg);
            }
        }, params);
    }
}
