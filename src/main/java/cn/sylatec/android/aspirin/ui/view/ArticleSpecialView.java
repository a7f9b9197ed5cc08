/*
 * Callbacks for special articles: a page of list entries, or one detail bean taken from a separate
 * bean package.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.SpecialArticleBean;
import cn.sylatec.aspirin.bean.articlebean.SpecialArticleDetailBean;

public interface ArticleSpecialView extends BaseView {

    void showList(PageBean<SpecialArticleBean> pageBean);

    void showDetail(SpecialArticleDetailBean bean);
}
