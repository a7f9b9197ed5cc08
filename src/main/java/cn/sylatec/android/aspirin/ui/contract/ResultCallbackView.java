/*
 * Single callback reporting an outcome as a boolean status plus code and result strings.
 */
package cn.sylatec.android.aspirin.ui.contract;

public interface ResultCallbackView {

  void onResult(boolean status, String code, String result);
}
