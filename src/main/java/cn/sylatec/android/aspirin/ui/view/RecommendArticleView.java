/*
 * Callback that delivers a page of recommended articles. Unlike most views here, it does not
 * extend BaseView.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.PageBean;
import cn.sylatec.android.aspirin.bean.RecommendArticleBean;

public interface RecommendArticleView {

    void showList(PageBean<RecommendArticleBean> pageBean);
}
