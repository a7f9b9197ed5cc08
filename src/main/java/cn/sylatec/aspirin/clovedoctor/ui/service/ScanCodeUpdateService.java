/*
 * Works through stored scan-code records in the background, one search at a time. onHandleIntent
 * loads the pending records from the database and builds a ScanCodePresenter whose callbacks each
 * call requestNext, then starts the chain with one call. requestNext sends the record at
 * requestIndex and advances the index, so a callback finds the record in flight at requestIndex -
 * 1. When a record is reported done, its retry count is raised and saved, or the record is deleted
 * at the limit. The chain ends once requestIndex reaches the list size.
 */
package cn.sylatec.aspirin.clovedoctor.ui.service;

import android.app.IntentService;
import android.content.Intent;

import cn.sylatec.aspirin.bean.drugs.SearchScanBean;
import cn.sylatec.aspirin.clovedoctor.presenter.scan.ScanCodePresenter;
import cn.sylatec.aspirin.clovedoctor.ui.callback.ScanCodeCallback;
import cn.sylatec.aspirin.db.AspirinDatabase;
import cn.sylatec.aspirin.db.dao.ScanCodeDao;
import cn.sylatec.aspirin.db.entity.ScanCodeRecord;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

public class ScanCodeUpdateService extends IntentService {
    private static String TAG = "ScanCodeUpdateService";

    /**
     * anything match
     */
    boolean hasMatch = false;

    /**
     * Position of the next record to send. It is reset to 0 for each intent and stays one past the
     * record being searched.
     */
    private int requestIndex = 0;

    /**
     * 待匹配数据
     */
    List<ScanCodeRecord> pendingRecords = new ArrayList<>();
    /**
     * A record whose retry count would reach this is deleted. For example, 6 becomes 7, which is
     * the limit, so it is deleted; 5 becomes 6 and is kept.
     */
    private int maxRetryCount = 7;

    ScanCodePresenter scanCodeSearcher;

    public ScanCodeUpdateService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        requestIndex = 0;
        pendingRecords = loadPendingRecords();
        // With a null or empty list, no presenter is created and no search starts.
        if (pendingRecords != null && pendingRecords.size() > 0) {
            scanCodeSearcher = new ScanCodePresenter(getApplicationContext(), new ScanCodeCallback() {
                @Override
                public void onNotice(String msg) {

                }

                @Override
                public void onSuccess(SearchScanBean searchScanBean) {
                    if (searchScanBean != null) {
                        hasMatch = true;
                    }
                    requestNext();
                }

                @Override
                public void onFailure(String errorMsg) {
                    requestNext();
                }

                @Override
                public void onRecordDone(SearchScanBean searchScanBean) {
                    // the record just requested; drop it once it exceeds the retry limit
                    ScanCodeRecord record = pendingRecords.get(requestIndex - 1);
                    ScanCodeDao scanCodeDao = AspirinDatabase.getInstance(ScanCodeUpdateService.this).scanCodeDao();
                    if (record.retryCount + 1 >= maxRetryCount) {
                        scanCodeDao.delete(record);
                    } else {
                        // A kept record goes back to status 0 with one more retry. For example,
                        // retryCount 2 is saved as 3.
                        record.status = 0;
                        record.retryCount = record.retryCount + 1;
                        scanCodeDao.update(record);
                    }

                    requestNext();
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }
            });
            requestNext();
        }
    }

    private void requestNext() {
        Logger.t(TAG).d("request()");
        // Past the last record nothing is sent, which ends the chain. For example, with 3 records
        // the fourth call finds requestIndex 3 and returns.
        if (requestIndex < pendingRecords.size()) {
            ScanCodeRecord record = pendingRecords.get(requestIndex);
            // The index is advanced before the search, so callbacks read this record at
            // requestIndex - 1.
            requestIndex++;
            scanCodeSearcher.search(record.scanCode, false);
        }
    }

    private List<ScanCodeRecord> loadPendingRecords() {
        AspirinDatabase database = AspirinDatabase.getInstance(this);
        // Loads the list that requestNext walks through. onHandleIntent replaces pendingRecords
        // with it on each intent.
        return database.scanCodeDao().queryPending(0, 7);
    }
}
