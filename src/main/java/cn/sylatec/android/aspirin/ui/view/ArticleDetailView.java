/*
 * Callbacks for an article detail screen: the comment count and the collect status. The add and
 * delete results carry an int from value, and checkIsCollect carries an isInit flag with the
 * status bean.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.ArticleCollectSingleBean;

/**
 * 文章详情视图
 */
public interface ArticleDetailView extends BaseView {

    void showCommentSize(int size);

    void checkIsCollect(boolean isInit, ArticleCollectSingleBean collectBean);

    void delCollectSuccess(int from);

    void addCollectSuccess(int from);
}
