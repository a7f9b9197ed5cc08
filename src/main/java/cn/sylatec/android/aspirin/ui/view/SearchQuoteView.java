package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.SearchQuoteBean;

/**
 * 检索
 */
public interface SearchQuoteView extends BaseView {

    //展示搜索结果
    void showSearchQuoteBean(SearchQuoteBean searchQuoteBean);
}
