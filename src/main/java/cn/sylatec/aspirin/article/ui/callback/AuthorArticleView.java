/*
 * Callback contract for an author screen, which is fed the author's details and, separately, pages
 * of articles, each carrying a firstPage flag.
 */
package cn.sylatec.aspirin.article.ui.callback;

import cn.sylatec.aspirin.bean.articlebean.ArticleBean;
import cn.sylatec.aspirin.bean.articlebean.AuthorBean;
import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface AuthorArticleView extends ToastView {

    void showAuthor(AuthorBean author);

    void showAuthorArticles(boolean firstPage, CommonItemArray<ArticleBean> articles);

}
