/*
 * Callback contract with a single no-argument success notification.
 */
package cn.sylatec.android.aspirin.ui.view;

public interface VaccineMemberView extends BaseView {
    void showSuccess();
}
