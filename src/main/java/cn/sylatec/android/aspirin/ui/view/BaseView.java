/*
 * Root of most view interfaces here. Its one method asks the view to show a message as a toast.
 */
package cn.sylatec.android.aspirin.ui.view;

public interface BaseView {

    void showToastMessage(String message);

}
