/*
 * Drives a topic list screen. It pages topics by tag, subscribes to and unsubscribes from a tag,
 * and reads a tag's subscription detail, each through one mApi call whose result goes straight to
 * the view. When the list, delete or detail calls fail, the view receives null. A failed subscribe
 * is instead split by its message text.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.ArticleTopicBean;
import cn.sylatec.android.aspirin.bean.TagSubDelBean;
import cn.sylatec.android.aspirin.bean.TagSubDetailBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.ui.view.ArticleTopicView;

/**
 * 为你优选 - 话题列表 Presenter
 */
public class ArticleTopicPresenter extends LegacyBasePresenter<ArticleTopicView> {
    public ArticleTopicPresenter(Context mContext, ArticleTopicView mPresenter, Object tag) {
        super(mContext, tag);
        setViewer(mPresenter);
    }

    /**
     * requestPageIndex is sent as a string after tagName and tagType. showList receives null when
     * the request fails.
     */
    public void getTopicList(int requestPageIndex, String tagName, String tagType) {
        mApi.selectArticleTopicList(new ResponseListener<ArticleTopicBean>() {

            @Override
            public void success(ArticleTopicBean response) {
                getViewer().showList(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showList(null);
            }
        }, tagName, tagType, String.valueOf(requestPageIndex));
    }


    /**
     * 用户订阅
     */
    public void addSubTopicTag(String tagId, String tagType) {
        mApi.addTopicTagSub(new ResponseListener<Integer>() {

            @Override
            public void success(Integer response) {
                //response：返回的标签id
                getViewer().showAddSubResult(response);
            }

            @Override
            public void fail(String message) {
                // A failure message of exactly "403" shows the subscription-over state; any other
                // message is shown as a toast. AuthorDetailPresenter.addAuthorSubTag makes the
                // same split.
                if (message.equals("403")) {
                    getViewer().showSubOver();
                } else {
                    getViewer().showToastMessage(message);
                }
            }
        }, tagId, tagType);

    }

    /**
     * tagIds is forwarded as one string. showDelSubResult gets null on failure, so it must handle
     * that case.
     */
    public void delSubTopicTag(String tagIds) {
        mApi.delTopicTagSub(new ResponseListener<TagSubDelBean>() {
            @Override
            public void success(TagSubDelBean response) {
                getViewer().showDelSubResult(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showDelSubResult(null);
            }
        }, tagIds);
    }


    /**
     * 获取订阅标签状态
     */
    public void getTagDetail(String tagId, String tagType) {
        // The detail is looked up by tagId and tagType together. The view receives null when the
        // lookup fails.
        mApi.selectUserSubscibeDetail(new ResponseListener<TagSubDetailBean>() {
            @Override
            public void success(TagSubDetailBean response) {
                getViewer().showTagDetail(response);
            }

            @Override
            public void fail(String message) {
                getViewer().showTagDetail(null);
            }
        }, tagId, tagType);
    }
}
