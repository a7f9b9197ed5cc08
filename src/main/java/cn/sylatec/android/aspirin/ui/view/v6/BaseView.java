/*
 * Root view contract requiring only a way to show a message.
 */
package cn.sylatec.android.aspirin.ui.view.v6;

public interface BaseView {
    void showToastMessage(String msg);
}
