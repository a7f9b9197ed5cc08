/*
 * View contract that receives search tips together with the keyword they belong to, plus toast
 * support from ToastView.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.view;

import cn.sylatec.aspirin.bean.common.CommonItemArray;
import cn.sylatec.aspirin.bean.common.SearchTipBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

/**
 * 搜索提示View
 */

public interface SearchTipView extends ToastView {

    void showTips(String keyword, CommonItemArray<SearchTipBean> data);

}
