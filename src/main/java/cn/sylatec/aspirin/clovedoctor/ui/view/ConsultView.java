/*
 * Callbacks for a consult screen: show an error message and hide progress.
 */
package cn.sylatec.aspirin.clovedoctor.ui.view;

import cn.sylatec.aspirin.feature.ui.base2.ToastView;

public interface ConsultView extends ToastView {
    void showErrorMessage(String msg);
    void hideProgress();
}
