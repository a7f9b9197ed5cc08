/*
 * Reads and deletes locally stored scan-history records through the GreenDao session. Each
 * database call runs in an AsyncTask, and the result is reported from onPostExecute.
 * getScanHistoryList filters by a type string. deleteScanHistory removes one record, or all of
 * them when given null, and reports a success flag. The view is captured when the call is made, so
 * the callback reaches that view even if setViewer is called later.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.dao.ScanHistoryDao;
import cn.sylatec.android.aspirin.model.db.entity.ScanHistory;
import cn.sylatec.android.aspirin.ui.view.SearchScanHistoryView;

import java.util.List;

public class SearchScanHistoryPresenter extends LegacyBasePresenter<SearchScanHistoryView> {

    public SearchScanHistoryPresenter(Context mContext, SearchScanHistoryView view, Object tag) {
        super(mContext, tag);
        setViewer(view);
    }


    public void getScanHistoryList(final String type) {
        final SearchScanHistoryView searchScanHistoryView = getViewer();
        new AsyncTask<String, Void, List<ScanHistory>>() {
            @Override
            protected List<ScanHistory> doInBackground(String... params) {
                List<ScanHistory> list;
                // params[0] is the type passed to execute. An empty string lists all records; "0"
                // lists records with a drug id and scan state 1; any other value is matched
                // against the code number.
                String typeWhere =params[0].toString();
                if (TextUtils.isEmpty(typeWhere)) {
                    list = GreenDao.getDaoSession(mContext).getScanHistoryDao().queryBuilder()
                            .list();
                } else if (typeWhere.equals("0")) {
                    // Scan state 1 is what SearchScanPresenter.insertOrReplace writes after a
                    // successful lookup, so this lists only codes that were found.
                    list = GreenDao.getDaoSession(mContext).getScanHistoryDao().queryBuilder()
                            .where(ScanHistoryDao.Properties.DrugId.isNotNull(),ScanHistoryDao.Properties.ScanState.eq(1))
                            .list();
                } else {
                    list = GreenDao.getDaoSession(mContext).getScanHistoryDao().queryBuilder()
                            .where(ScanHistoryDao.Properties.DrugId.isNotNull(),ScanHistoryDao.Properties.CodeNumber.eq(typeWhere))
                            .list();
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<ScanHistory> scanHistories) {
                searchScanHistoryView.getSearchScanHistorySuccess(scanHistories);
            }
        }.execute(type);
    }


    /**
     * 删除扫码记录，有传扫码对象删除单个，没传id 全部删除
     *
     * @param scanHistory 扫码记录表对象
     */
    public void deleteScanHistory(final ScanHistory scanHistory) {
        final SearchScanHistoryView searchScanHistoryView = getViewer();
        if (scanHistory != null) {
            new AsyncTask<ScanHistory, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(ScanHistory... params) {
                    Boolean flag;
                    // Any exception from the delete is caught and reported to the view as false.
                    try {
                        GreenDao.getDaoSession(mContext).getScanHistoryDao().delete(scanHistory);
                        flag = true;
                    } catch (Exception e) {
                        flag = false;
                    }
                    return flag;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    searchScanHistoryView.deleteScanHistorySuccess(aBoolean);
                }
            }.execute(scanHistory);
        } else {
            // Null means clearing the whole table. execute() gets no arguments because this
            // doInBackground does not read them.
            new AsyncTask<String, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(String... params) {
                    Boolean flag;
                    try {
                        GreenDao.getDaoSession(mContext).getScanHistoryDao().deleteAll();
                        flag = true;
                    } catch (Exception e) {
                        flag = false;
                    }
                    return flag;
                }

                @Override
                protected void onPostExecute(Boolean aBoolean) {
                    searchScanHistoryView.deleteScanHistorySuccess(aBoolean);
                }
            }.execute();
        }

    }

}
