/*
 * Callback contract through which comment results reach a screen: a newly added comment together
 * with its page, a comment page, a comment list, or a bare count.
 */
package cn.sylatec.aspirin.article.ui.callback;

import cn.sylatec.aspirin.bean.articlebean.ArticleCommentBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface ArticleCommentView extends ToastView {

    void showCommentAdded(CommonItemArray<ArticleCommentBean> commentPage, ArticleCommentBean comment);
    void showCommentPage(boolean itemAdded, CommonItemArray<ArticleCommentBean> commentPage);
    void showComments(CommonItemArray<ArticleCommentBean> comments);
    void showCommentCount(int count);
}
