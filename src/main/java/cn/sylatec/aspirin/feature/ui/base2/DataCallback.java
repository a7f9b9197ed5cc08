/*
 * Receives either loaded data of type T or an error message, plus toast requests.
 */
package cn.sylatec.aspirin.feature.ui.base2;

public interface DataCallback<T> extends ToastView {
    void onDataLoaded(T data);
    void onError(String message);
}
