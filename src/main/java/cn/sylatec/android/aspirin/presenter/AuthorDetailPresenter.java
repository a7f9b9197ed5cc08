/*
 * Backs the author detail screen. It loads the author's profile, pages the author's articles, and
 * reads, adds and removes the author's subscription tag. Each method makes one mApi call and
 * forwards the result to the view bound in the constructor. Errors are handled differently per
 * method: the profile and subscription detail report null, the article list reports whether the
 * first page failed, and subscribe or unsubscribe failures appear as toasts.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.android.aspirin.bean.AuthorBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.TagSubDelBean;
import cn.sylatec.android.aspirin.bean.TagSubDetailBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.AuthorDetailView;

/**
 * 作者详情页面的Presenter
 */

public class AuthorDetailPresenter extends LegacyBasePresenter<AuthorDetailView> {

    public AuthorDetailPresenter(Context context, AuthorDetailView presenter, Object tag) {
        super(context, tag);
        setViewer(presenter);
    }

    /**
     * 获取作者文章列表
     */
    public void selectAuthorArticle(final PageBean<ArticleBean> pageBean, String... params) {
        // params[0] is read, so callers must pass at least one param. When that param is null or
        // empty, the method returns without a request and the view gets no callback.
        if (TextUtils.isEmpty(params[0])) {
            return;
        }
        mApi.selectAuthorArticle(pageBean, new ResponseListener<PageBean<ArticleBean>>() {
            @Override
            public void success(PageBean<ArticleBean> response) {
                // Only the success path checks for a missing viewer before calling it.
                if (null != getViewer()) {
                    getViewer().showArticleList(response);
                }
            }

            @Override
            public void fail(String message) {
                // The page index is read from the caller's pageBean when the failure arrives.
                // Index 0 calls showErrInfo(true); any other index, such as 2 while loading more,
                // calls showErrInfo(false).
                if (pageBean.getPageIndex() == 0) {
                    getViewer().showErrInfo(true);
                } else {
                    getViewer().showErrInfo(false);
                }
            }
        }, params);
    }

    /**
     * 获取作者的详情信息
     */
    public void selectAuthorDetail(String id) {
        mApi.selectAuthorDetail(new ResponseListener<AuthorBean>() {
            @Override
            public void success(AuthorBean response) {
                getViewer().showAuthorDetail(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showAuthorDetail(null);
            }
        }, id);
    }

    /**
     * 获取作者详情页面的订阅状态
     */
    public void getAuthorSubscribeDetail(String tagId, String tagType) {
        // Uses the same subscription detail query as the topic screen. The result goes to the
        // author-specific view method, or null on failure.
        mApi.selectUserSubscibeDetail(new ResponseListener<TagSubDetailBean>() {
            @Override
            public void success(TagSubDetailBean response) {
                getViewer().showAuthorSubscribeDetail(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showAuthorSubscribeDetail(null);
            }
        }, tagId, tagType);
    }

    /**
     * 给作者增加订阅项
     */
    public void addAuthorSubTag(String tagId, String tagType) {
        mApi.addTopicTagSub(new ResponseListener<Integer>() {
            @Override
            public void success(Integer response) {
                getViewer().showAddSubResult(response);
            }

            @Override
            public void fail(String message) {
                // As in ArticleTopicPresenter, a failure message of "403" shows the
                // subscription-over state and any other message becomes a toast.
                if (message.equals("403")) {
                    getViewer().showSubOver();
                } else {
                    getViewer().showToastMessage(message);
                }
            }
        }, tagId, tagType);
    }

    /**
     * 删除作者订阅项
     */
    public void delAuthorSubTag(String tagIds) {
        mApi.delTopicTagSub(new ResponseListener<TagSubDelBean>() {
            @Override
            public void success(TagSubDelBean response) {
                getViewer().showDelSubResult(response);
            }

            @Override
            public void fail(String message) {
                // Unlike the topic screen, a failed delete shows the message as a toast instead of
                // passing null to showDelSubResult.
                getViewer().showToastMessage(message);
            }
        }, tagIds);
    }
}
