/*
 * Callback pair: one signals a start, the other reports an integer code with a message.
 */
package cn.sylatec.android.aspirin.ui.contract;

public interface ResultStatusView {

  void showStart();

  void showResult(int code, String msg);
}
