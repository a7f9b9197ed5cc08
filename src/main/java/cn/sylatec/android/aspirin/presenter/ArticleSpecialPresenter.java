/*
 * Fetches a special's detail and its article list, and logs shares. Both fetches send specialId as
 * a string after the listener. On failure each one passes null to its view method, so showDetail
 * and showList must treat null as the error case. The share log is sent without telling the view
 * anything.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SpecialArticleBean;
import cn.sylatec.aspirin.bean.articlebean.SpecialArticleDetailBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.ArticleSpecialView;

/**
 * 为你优选专题页面
 */
public class ArticleSpecialPresenter extends LegacyBasePresenter<ArticleSpecialView> {

    /**
     * Binds the view at once, so getViewer returns it for every later request.
     */
    public ArticleSpecialPresenter(Context mContext, ArticleSpecialView mPresenter, Object tag) {
        super(mContext, tag);
        setViewer(mPresenter);
    }

    public void getSpecialDetail(int specialId) {
        mApi.selectArticleSpecialDetail(new ResponseListener<SpecialArticleDetailBean>() {
            @Override
            public void success(SpecialArticleDetailBean response) {
                getViewer().showDetail(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showDetail(null);
            }
        }, String.valueOf(specialId));
    }

    /**
     * The caller's pageBean is passed to mApi as given, together with specialId. On success the
     * view gets the response PageBean, not the one passed in.
     */
    public void getSpecialArticleList(PageBean<SpecialArticleBean> pageBean, int specialId) {
        mApi.selectSpecialArticleList(pageBean, new ResponseListener<PageBean<SpecialArticleBean>>() {
            @Override
            public void success(PageBean<SpecialArticleBean> response) {
                getViewer().showList(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showList(null);
            }
        }, String.valueOf(specialId));
    }
    /**
     * 分享日志
     */
    public void shareLog(String articleId, String title, String shareType) {
        // Both callbacks are empty, so the outcome of a share log, success or failure, never
        // reaches the screen.
        mApi.logArticleSpecial(new ResponseListener() {
            @Override
            public void success(Object response) {

            }

            @Override
            public void fail(String message) {

            }
        }, articleId, title, shareType);
    }
}
