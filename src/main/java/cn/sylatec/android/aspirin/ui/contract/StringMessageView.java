/*
 * Callback pair for showing a toast text and hiding a progress indicator.
 */
package cn.sylatec.android.aspirin.ui.contract;

public interface StringMessageView {

  void showToast(String message);

  void hideProgress();
}
