/*
 * Callback pair for showing a progress state or a text message.
 */
package cn.sylatec.android.aspirin.ui.contract;

public interface SimpleStatusView {

  void showProgress();

  void showMessage(String text);
}
