/*
 * Callback contract for a warning list screen: it receives the warning beans to show and is told
 * to hide progress.
 */
package cn.sylatec.aspirin.clovedoctor.ui.view;

import cn.sylatec.aspirin.bean.clovedoctor.WarningInfoBean;
import cn.sylatec.aspirin.feature.ui.base2.ToastView;

import java.util.ArrayList;

public interface WarningListView extends ToastView {
    void showWarnings(ArrayList<WarningInfoBean> warnings);
    void hideProgress();
}
