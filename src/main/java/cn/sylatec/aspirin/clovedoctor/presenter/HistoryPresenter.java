package cn.sylatec.aspirin.clovedoctor.presenter;

import android.content.Context;

import cn.sylatec.aspirin.clovedoctor.presenter.scan.ScanCodeStore;
import cn.sylatec.aspirin.clovedoctor.ui.view.HistoryView;
import cn.sylatec.aspirin.db.entity.ScanCodeRecord;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Reads and deletes the scan history for the history screen, off the main thread.
 */
public class HistoryPresenter {

    private final HistoryView view;
    private final ScanCodeStore store;

    public HistoryPresenter(Context context, HistoryView view) {
        this.view = view;
        this.store = new ScanCodeStore(context);
    }

    /**
     * @param type "0" lists the codes that named a drug (the older screen's filter of the same name)
     */
    public void loadHistory(String type) {
        final int status = "0".equals(type) ? 1 : 0;
        Observable.fromCallable(() -> store.list(status))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<ScanCodeRecord> list) -> view.onHistoryLoaded(list),
                        e -> view.onHistoryLoaded(null));
    }

    /** Deletes one record, or the whole history when record is null. */
    public void deleteRecord(final ScanCodeRecord record) {
        Observable.fromCallable(() -> store.delete(record))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onDeleteResult, e -> view.onDeleteResult(false));
    }
}
