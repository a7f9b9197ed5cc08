package cn.sylatec.aspirin.clovedoctor.ui.callback;

import cn.sylatec.aspirin.bean.drugs.SearchScanBean;

/**
 * Steps of one background look-up of a stored code by
 * {@link cn.sylatec.aspirin.clovedoctor.presenter.scan.ScanCodePresenter}: the code now names a
 * drug (onSuccess), still names none (onRecordDone), or the request failed (onFailure).
 */
public interface ScanCodeCallback {

    void onNotice(String msg);

    void onSuccess(SearchScanBean searchScanBean);

    void onFailure(String errorMsg);

    void onRecordDone(SearchScanBean searchScanBean);

    void onStart();

    void onFinish();
}
