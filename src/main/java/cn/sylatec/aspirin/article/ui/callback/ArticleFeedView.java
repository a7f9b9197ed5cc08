/*
 * Callback contract for a feed screen, which receives pages of articles, each with a firstPage
 * flag.
 */
package cn.sylatec.aspirin.article.ui.callback;

import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface ArticleFeedView extends ToastView {

    void showFeedArticles(boolean firstPage, CommonItemArray<ArticleBean> articles);
}
