/*
 * Callbacks for the article index: a list of index beans on success, or an error with no details.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.ArticleIndexBean;

import java.util.List;

public interface ArticleIndexView extends BaseView {

    void getArticleIndexSuccess(List<ArticleIndexBean> bean);


    void getArticleIndexError();
}
