/*
 * Generic callback pair: one loaded value of type T, or an error message.
 */
package cn.sylatec.aspirin.askdoctor.ui.draft;

public interface DataView<T> {

    void showData(T data);

    void showError(String message);
}
