/*
 * Callbacks for an author page: the author detail, a page of articles, the results of adding and
 * deleting a subscription, and the subscription detail. ArticleBean is a type parameter here, not
 * a class, so each implementer picks its own article type.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.AuthorBean;
import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.TagSubDelBean;
import cn.sylatec.android.aspirin.bean.TagSubDetailBean;

public interface AuthorDetailView<ArticleBean> extends BaseView {

    void showAuthorDetail(AuthorBean bean);

    void showArticleList(PageBean<ArticleBean> pageBean);

    void showAddSubResult(Integer result);

    void showDelSubResult(TagSubDelBean bean);

    void showSubOver();

    void showAuthorSubscribeDetail(TagSubDetailBean result);

    void showErrInfo(boolean isAuthor);
}
