/*
 * Contract for an article list screen; the flag tells the view whether this batch starts the list
 * or extends it.
 */
package cn.sylatec.aspirin.disease.ui.view;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.feed.FeedArticleBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

/**
 * @description 文章列表的view
 */
public interface FeedArticleView2 extends ToastView {

    void showArticles(boolean isFirstPage, CommonItemArray<FeedArticleBean> data);
}
