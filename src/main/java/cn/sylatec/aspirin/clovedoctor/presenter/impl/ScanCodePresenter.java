package cn.sylatec.aspirin.clovedoctor.presenter.impl;

import android.content.Context;

import cn.sylatec.aspirin.bean.drugs.SearchScanBean;
import cn.sylatec.aspirin.clovedoctor.presenter.scan.ScanCodeStore;
import cn.sylatec.aspirin.clovedoctor.presenter.scan.StripCodeApi;
import cn.sylatec.aspirin.clovedoctor.ui.view.ScanCodeCallback;
import cn.sylatec.aspirin.common.RetrofitFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The scan screen's presenter: looks a scanned or typed code up on the drug server. A code that
 * names a drug is stored in the scan history and reported to onScanSuccess; one that names none
 * goes to onScanFail, and is kept for a later look-up only once the user confirms
 * ({@link #onNoResultConfirmed}).
 */
public class ScanCodePresenter {

    private final ScanCodeCallback view;
    private final StripCodeApi api;
    private final ScanCodeStore store;

    public ScanCodePresenter(Context context, ScanCodeCallback view) {
        this.view = view;
        // Level 30 is the drug server.
        this.api = RetrofitFactory.createRetrofit(context, 30).create(StripCodeApi.class);
        this.store = new ScanCodeStore(context);
    }

    public void queryBarcode(final String code, final boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        Observable.fromCallable(() -> {
            SearchScanBean bean = api.searchStripCode(code).execute().body();
            if (bean == null) {
                throw new IllegalStateException("no reply");
            }
            if (bean.success) {
                store.saveFound(code, bean);
            }
            return bean;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SearchScanBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        view.showToast("网络错误，请稍后重试");
                    }

                    @Override
                    public void onNext(SearchScanBean bean) {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        if (bean.success) {
                            view.onScanSuccess(bean);
                        } else {
                            view.onScanFail(bean);
                        }
                    }
                });
    }

    /** The user asked to be told once the code is known: keep it for the update service. */
    public void onNoResultConfirmed(String code) {
        if (code != null && code.length() > 0) {
            Observable.fromCallable(() -> {
                store.savePending(code);
                return code;
            }).subscribeOn(Schedulers.io()).subscribe(c -> { }, e -> { });
        }
    }
}
