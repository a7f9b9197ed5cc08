/*
 * Callback pair delivering either a phone-check result or an error message.
 */
package cn.sylatec.android.aspirin.ui.contract;

import cn.sylatec.aspirin.bean.feed.PhoneCheckBean;

public interface PhoneCheckView {

  void showPhoneCheck(PhoneCheckBean data);

  void showPhoneCheckError(String msg);
}
