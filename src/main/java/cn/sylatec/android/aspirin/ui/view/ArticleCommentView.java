/*
 * Callbacks for a comment screen: loading the normal and the hot list, adding a comment, and
 * liking or deleting one.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.ArticleCommentBean;

/**
 * 评论列表视图
 */
public interface ArticleCommentView extends BaseView {

    void getCommentListSuccess(ArticleCommentBean bean);

    void getCommentHotListSuccess(ArticleCommentBean bean);

    /**
     * Only the hot list has a failure callback here, and it carries a message.
     */
    void getCommentHotListFail(String message);

    void addCommentSuccess(ArticleCommentBean.ItemsEntity entity);

    void addCommentLikeSuccess(Integer bean);

    void delCommentSuccess(Integer bean);
}
