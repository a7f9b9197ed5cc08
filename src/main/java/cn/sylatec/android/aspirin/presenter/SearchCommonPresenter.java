/*
 * Runs paged searches for the article, disease, drug and experience tabs, plus a batch like-count
 * lookup, and hands results to SearchCommonView. The four search methods share one shape. An empty
 * keyword does nothing; otherwise the page is passed to the API. On success the returned page goes
 * to showList. On failure, showError is told whether the failure happened on the first page.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.bean.CommonLikeStatusBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SearchArticleBean;
import cn.sylatec.android.aspirin.bean.SearchDiseaseBean;
import cn.sylatec.android.aspirin.bean.SearchDrugBean;
import cn.sylatec.aspirin.bean.search.SearchFaqBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.SearchCommonView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在综合、药品、疾病、文章、经验等搜索界面使用
 */
public class SearchCommonPresenter extends LegacyBasePresenter<SearchCommonView> {

    public SearchCommonPresenter(Context context, Object tag, SearchCommonView iCommonView) {
        super(context, tag);
        setViewer(iCommonView);
    }

    /**
     * 分页选择搜索文章
     */
    public void requestArticlePage(final PageBean<SearchArticleBean> pageBean, String keyword) {
        // An empty or null keyword sends no request and calls no view method, so the view gets
        // neither a list nor an error.
        if (!TextUtils.isEmpty(keyword)) {
            // selectArticle takes an extra "true" string argument after the keyword, unlike the
            // other three searches.
            mApi.selectArticle(pageBean, new ResponseListener<PageBean<SearchArticleBean>>() {
                @Override
                public void success(PageBean<SearchArticleBean> result) {
                    getViewer().showList(result);
                }

                @Override
                public void fail(String message) {
                    // pageIndex 0 means the first page failed, giving showError(true). A later
                    // page, such as index 2, gives showError(false). This lets the view handle a
                    // failed first load apart from a failed load of more results.
                    if (pageBean.getPageIndex() == 0) {
                        getViewer().showError(true);
                    } else {
                        getViewer().showError(false);
                    }
                }
            }, keyword, "true");
        }
    }

    /**
     * 分页选择搜索疾病
     */
    public void requestDiseasePage(final PageBean<SearchDiseaseBean> pageBean, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            mApi.selectDisease(pageBean, new ResponseListener<PageBean<SearchDiseaseBean>>() {
                @Override
                public void success(PageBean<SearchDiseaseBean> result) {
                    getViewer().showList(result);
                }

                @Override
                public void fail(String message) {
                    if (pageBean.getPageIndex() == 0) {
                        getViewer().showError(true);
                    } else {
                        getViewer().showError(false);
                    }
                }
            }, keyword);
        }
    }

    /**
     * 分页选择搜索药品
     */
    public void requestDrugPage(final PageBean<SearchDrugBean> pageBean, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            mApi.selectDrug(pageBean, new ResponseListener<PageBean<SearchDrugBean>>() {
                @Override
                public void success(PageBean<SearchDrugBean> result) {
                    getViewer().showList(result);
                }

                @Override
                public void fail(String message) {
                    if (pageBean.getPageIndex() == 0) {
                        getViewer().showError(true);
                    } else {
                        getViewer().showError(false);
                    }
                }
            }, keyword);
        }
    }

    /**
     * 分页选择搜索经验
     */
    public void requestFaqPage(final PageBean<SearchFaqBean> pageBean, String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            mApi.selectFaq(pageBean, new ResponseListener<PageBean<SearchFaqBean>>() {
                @Override
                public void success(PageBean<SearchFaqBean> result) {
                    getViewer().showList(result);
                }

                @Override
                public void fail(String message) {
                    if (pageBean.getPageIndex() == 0) {
                        getViewer().showError(true);
                    } else {
                        getViewer().showError(false);
                    }
                }
            }, keyword);
        }
    }


    /**
     * 一步获取点赞数接口
     *
     * @param entityType 类型
     * @param entityIdList 具体的id 列表
     */
    public void requestLikeCount(int entityType, List<String> entityIdList) {
        // Packs the request into two strings: the entity type and the ids joined by commas. For
        // example, type 1 with ids [a, b] gives ["1", "a,b"].
        String[] params = new String[]{String.valueOf(entityType), TextUtils.join(",", entityIdList)};
        mApi.selectListLikeCount(new ResponseListener<ArrayList<CommonLikeStatusBean>>() {
            @Override
            public void success(ArrayList<CommonLikeStatusBean> result) {
                // Only a non-empty list reaches the view. An empty or null result, and any
                // failure, produce no view call at all.
                if (result != null && result.size() > 0) {
                    getViewer().showLikeCount(result);
                }
            }

            @Override
            public void fail(String message) {

            }
        }, params);
    }

}
