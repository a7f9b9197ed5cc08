/*
 * Callbacks for a scan lookup: loading shown and then cancelled, followed by success, a NoExit
 * result that still carries a bean, or an error message.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.SearchScanBean;

public interface SearchScanView {

    void showLoading();

    void cancelLoading();

    void getSearchScanSuccess(SearchScanBean bean);

    void getSearchScanNoExit(SearchScanBean bean);

    void getSearchScanError(String message);

}
