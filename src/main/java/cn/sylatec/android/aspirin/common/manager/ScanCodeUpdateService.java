/*
 * Background job that retries server lookups for scan-history rows whose barcode has not been
 * found yet. onHandleIntent loads rows with scan state 0, fewer than 7 attempts and a non-null
 * code. request() then walks them one at a time: every presenter callback calls request() again,
 * so lookups are chained one after another rather than issued together. A not-found result raises
 * the row's attempt count or deletes it at the limit. Any non-null success sets a flag that stores
 * a notice marker through AppConfig once the list is exhausted.
 */
package cn.sylatec.android.aspirin.common.manager;

import android.app.IntentService;
import android.content.Intent;

import cn.sylatec.android.aspirin.bean.SearchScanBean;
import cn.sylatec.android.aspirin.common.config.AppConfig;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.dao.ScanHistoryDao;
import cn.sylatec.android.aspirin.model.db.entity.ScanHistory;
import cn.sylatec.android.aspirin.presenter.SearchScanPresenter;
import cn.sylatec.android.aspirin.ui.view.SearchScanView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描码在后台更新
 */
public class ScanCodeUpdateService extends IntentService {
    private static String TAG = "ScanCodeUpdateService";
    SearchScanPresenter searchScanPresenter;

    //用于判断是否进行通知
    boolean isNotication = false;

    //下次请求得索引
    private int requestIndex = 0;

    //当前需要更新的   条码数组
    List<ScanHistory> list = new ArrayList<>();

    //最大请求次数
    private int maxRequestCount = 7;

    public ScanCodeUpdateService() {
        super(TAG);
    }

    /**
     * The per-run fields are reset first, because IntentService keeps the same instance alive
     * while it works through several queued intents.
     */
    @Override protected void onHandleIntent(Intent intent) {
        requestIndex = 0;
        isNotication = false;
        list = getNoExitCodeNumList();
        if (list != null && list.size() > 0) {
            searchScanPresenter = new SearchScanPresenter(getApplicationContext(), new SearchScanView() {
                @Override
                public void showLoading() {
                }

                @Override
                public void cancelLoading() {
                }

                @Override
                public void getSearchScanSuccess(SearchScanBean scanBean) {
                    if (scanBean != null) {
                        isNotication = true;
                    }

                    request();
                }

                @Override
                public void getSearchScanError(String message) {
                    request();
                }

                @Override
                public void getSearchScanNoExit(SearchScanBean scanBean) {
                    // request() advanced requestIndex before starting the lookup, so the row that
                    // was just queried sits at requestIndex - 1.
                    ScanHistory scanHistory = list.get(requestIndex - 1);
                    // Example: a row at 6 attempts reaches 7 and is deleted. A row at 3 is saved
                    // with 4 attempts and state 0, which keeps it eligible for the next run.
                    if (scanHistory.getScanTimes() + 1 >= maxRequestCount) {//达到最大次数
                        GreenDao.getDaoSession(getApplicationContext()).getScanHistoryDao().delete(scanHistory);
                    } else {//数据库查询次数+1
                        scanHistory.setScanState(0);
                        scanHistory.setScanTimes(scanHistory.getScanTimes() + 1);
                        GreenDao.getDaoSession(getApplicationContext()).getScanHistoryDao().update(scanHistory);
                    }

                    request();
                }

            }, TAG);
            request();
        }
    }

    /**
     * The cursor is advanced before the lookup starts, and the not-found callback depends on this.
     * Once the cursor passes the end, the chain stops, and the notice marker is written only if
     * some lookup returned a non-null bean.
     */
    private void request() {
        Logger.d(TAG, "request()");
        if (requestIndex < list.size()) {
            ScanHistory scanHistory = list.get(requestIndex);
            requestIndex++;
            searchScanPresenter.getSearchScanDrugInfo(scanHistory.getCodeNumber(), false);
        } else {
            /**
             * 进行通知
             */
            if (isNotication) {
                AppConfig.setScanIsNotice(getApplicationContext(), true);
            }
        }
    }

    /**
     * 获取 未通过搜索 且 条码不为空 的     条码 列表
     *
     * @return 条码列表
     */
    private List<ScanHistory> getNoExitCodeNumList() {
        // The three conditions are combined with AND: state 0, fewer than 7 attempts, and a code
        // number that is present.
        List<ScanHistory> scanHistoryList = GreenDao.getDaoSession(getApplicationContext()).getScanHistoryDao().queryBuilder()
                .where(ScanHistoryDao.Properties.ScanState.eq(0), ScanHistoryDao.Properties.ScanTimes.lt(7), ScanHistoryDao.Properties.CodeNumber.isNotNull())
                .list();
        return scanHistoryList;
    }
}
