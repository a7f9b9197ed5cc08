/*
 * Callback contract for a special-article screen, which receives the detail object on its own and,
 * separately, pages of articles with a firstPage flag.
 */
package cn.sylatec.aspirin.article.ui.callback;

import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.articlebean.SpecialArticleDetailBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface SpecialArticleView extends ToastView {

    void showSpecialArticle(SpecialArticleDetailBean specialArticle);

    void showArticleList(boolean firstPage, CommonItemArray<ArticleBean> articles);
}
