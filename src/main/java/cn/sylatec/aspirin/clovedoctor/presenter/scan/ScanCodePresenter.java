package cn.sylatec.aspirin.clovedoctor.presenter.scan;

import android.content.Context;

import cn.sylatec.aspirin.bean.drugs.SearchScanBean;
import cn.sylatec.aspirin.clovedoctor.ui.callback.ScanCodeCallback;
import cn.sylatec.aspirin.common.RetrofitFactory;

import java.io.IOException;

import retrofit2.Response;

/**
 * Looks a stored code up again on the drug server, on the calling thread (the update service's
 * worker): a code that now names a drug is stored with the drug and reported to onSuccess; one
 * that still names none goes to onRecordDone, a failed request to onFailure.
 */
public class ScanCodePresenter {

    private final ScanCodeCallback callback;
    private final StripCodeApi api;
    private final ScanCodeStore store;

    public ScanCodePresenter(Context context, ScanCodeCallback callback) {
        this.callback = callback;
        // Level 30 is the drug server.
        this.api = RetrofitFactory.createRetrofit(context, 30).create(StripCodeApi.class);
        this.store = new ScanCodeStore(context);
    }

    /**
     * @param notify whether onStart/onFinish and the server's message (onNotice) are reported too
     */
    public void search(String code, boolean notify) {
        if (notify) {
            callback.onStart();
        }
        SearchScanBean bean;
        try {
            Response<SearchScanBean> response = api.searchStripCode(code).execute();
            bean = response.isSuccessful() ? response.body() : null;
            if (bean == null) {
                finish(notify);
                callback.onFailure(response.message());
                return;
            }
        } catch (IOException | RuntimeException e) {
            finish(notify);
            callback.onFailure(e.getMessage());
            return;
        }
        finish(notify);
        if (notify && bean.message != null) {
            callback.onNotice(bean.message);
        }
        if (bean.success && bean.drugId > 0) {
            store.saveFound(code, bean);
            callback.onSuccess(bean);
        } else {
            callback.onRecordDone(bean);
        }
    }

    private void finish(boolean notify) {
        if (notify) {
            callback.onFinish();
        }
    }
}
