/*
 * Callback contract for a paged article list, where each delivered page arrives with a firstPage
 * flag.
 */
package cn.sylatec.aspirin.article.ui.callback;

import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface ArticleListView extends ToastView {
    void showArticlePage(boolean firstPage, CommonItemArray<ArticleBean> articles);
}
