/*
 * Callback that reports a chosen keyword together with a sort value.
 */
package cn.sylatec.aspirin.aspirinsearch.ui.view;

import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface KeywordView extends ToastView {

    void onKeywordSelected(String keyword, int sort);

}
