package cn.sylatec.aspirin.clovedoctor.ui.view;

import cn.sylatec.aspirin.bean.drugs.SearchScanBean;

/**
 * What the scan screen hears back from {@link cn.sylatec.aspirin.clovedoctor.presenter.impl.ScanCodePresenter}:
 * a code that names a drug, one that names none, and the loading and toast states around a query.
 */
public interface ScanCodeCallback {

    void onScanSuccess(SearchScanBean drugInfo);

    void onScanFail(SearchScanBean drugInfo);

    void onQueryResult(String result);

    void showToast(String result);

    void showLoading();

    void hideLoading();
}
