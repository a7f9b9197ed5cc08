/*
 * Reports a result of type T together with a boolean success flag.
 */
package cn.sylatec.aspirin.feature.ui.base2;

/**
 * 获取boolean
 */
public interface ListDataView<T> extends ToastView {
    void onBooleanResult(boolean resultOk, T result);

}
