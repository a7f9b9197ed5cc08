/*
 * Delivers one page of results with its page number and a boolean success flag.
 */
package cn.sylatec.aspirin.feature.ui.base2;

public interface DoctorListCallback<T> extends ToastView {
  void onPagedResult(boolean resultOk, int page, T data);
}
