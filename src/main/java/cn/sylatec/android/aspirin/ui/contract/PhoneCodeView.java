/*
 * Callback pair delivering either a phone-code result or an error message.
 */
package cn.sylatec.android.aspirin.ui.contract;

import cn.sylatec.aspirin.bean.feed.PhoneCodeBean;

public interface PhoneCodeView {

  void showPhoneCode(PhoneCodeBean data);

  void showPhoneCodeError(String msg);
}
