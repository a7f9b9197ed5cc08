/*
 * Callback contract for a screen that receives one SpecialDetailBean, plus inherited ToastView
 * methods.
 */
package cn.sylatec.android.aspirin.ui.contract;

import cn.sylatec.aspirin.bean.feed.SpecialDetailBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface SpecialDetailView extends ToastView {

  void showSpecialDetail(SpecialDetailBean data);
}
