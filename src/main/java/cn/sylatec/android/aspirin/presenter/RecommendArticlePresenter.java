/*
 * Loads one page of recommended articles for a given article id and passes it to the view.
 * showList receives the page on success and null on failure, so the view must treat a null page as
 * the error case.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.RecommendArticleBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.RecommendArticleView;

public class RecommendArticlePresenter extends LegacyBasePresenter<RecommendArticleView> {

    public RecommendArticlePresenter(Context context, RecommendArticleView view, Object tag) {
        super(context, tag);
        setViewer(view);
    }

    public void getRecommendArticleList(PageBean<RecommendArticleBean> page, String articleId) {
        mApi.selectRecommendArticleList(page, new ResponseListener<PageBean<RecommendArticleBean>>() {
            @Override
            public void success(PageBean<RecommendArticleBean> result) {
                getViewer().showList(result);
            }

            @Override
            public void fail(String message) {
                getViewer().showList(null);
            }
        }, articleId);
    }
}
