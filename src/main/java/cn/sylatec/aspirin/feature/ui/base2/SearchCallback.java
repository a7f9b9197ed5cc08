/*
 * Delivers a result of type T with a boolean success flag, like ListDataView but under its own
 * method name.
 */
package cn.sylatec.aspirin.feature.ui.base2;

/**
 * 获取有标记的结果
 */
public interface SearchCallback<T> extends ToastView {
  void onFlaggedResult(boolean resultOk, T data);
}
