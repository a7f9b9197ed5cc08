/*
 * Generic contract reporting a deletion's result of type T or its failure message; it does not
 * extend BaseView.
 */
package cn.sylatec.android.aspirin.ui.view.v6;

public interface DeleteView<T> {
    public void showDeleteSuccess(T t);

    public void showFail(String errorMsg);
}
