/*
 * Generic view contract that receives either a loaded result of type T or an error message.
 */
package cn.sylatec.android.aspirin.ui.view.v6;

public interface CommonView<T> extends BaseView {
    public void showSuccessData(T t);

    public void showFail(String errorMsg);
}
