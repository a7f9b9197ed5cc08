/*
 * Receives a WxPayParamsBean and separate failure and result notices, each carrying a trade number
 * string.
 */
package cn.sylatec.aspirin.feature.ui.base2;

import cn.sylatec.aspirin.bean.common.WxPayParamsBean;

public interface PayCallback extends ToastView {
  void onWxPayParams(WxPayParamsBean wxPayParamsBean);

  void onPayFailed(String tradeNo);

  void onPayResult(String tradeNo);
}
