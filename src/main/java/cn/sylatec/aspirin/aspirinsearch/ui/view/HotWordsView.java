/*
 * View contract for a hot-words screen: a loading state, the loaded hot-word list, and toast
 * messages inherited from ToastView.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.view;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SearchHotBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface HotWordsView extends ToastView {

    void showLoading();

    void showHotWords(CommonItemArray<SearchHotBean> data);

}
