/*
 * Looks up a scanned code through the API and keeps a local scan history in step with it.
 * getSearchScanDrugInfo can show a loading state first. A successful lookup is saved through
 * insertOrReplace before the view is told. An unsuccessful lookup and a request failure go to
 * separate view callbacks. Both save methods match rows on code number: they update the first
 * match and raise its scan count, or insert a new row with a count of 1.
 */
package cn.sylatec.android.aspirin.presenter;

import android.content.Context;

import cn.sylatec.android.aspirin.bean.SearchScanBean;
import cn.sylatec.android.aspirin.model.api.ResponseListener;
import cn.sylatec.android.aspirin.model.db.dao.GreenDao;
import cn.sylatec.android.aspirin.model.db.dao.ScanHistoryDao;
import cn.sylatec.android.aspirin.model.db.entity.ScanHistory;
import cn.sylatec.android.aspirin.ui.view.SearchScanView;

import java.util.List;

public class SearchScanPresenter extends LegacyBasePresenter<SearchScanView> {

    public SearchScanPresenter(Context mContext, SearchScanView searchScanView, Object tag) {
        super(mContext, tag);
        setViewer(searchScanView);
    }

    /**
     * 获取扫码数据
     *
     * @param scanNum           扫码信息
     * @param isShowLoadingView 是否显示Loading
     */
    public void getSearchScanDrugInfo(final String scanNum, final boolean isShowLoadingView) {
        final SearchScanView searchScanView = getViewer();
        if (isShowLoadingView) {
            searchScanView.showLoading();
        }
        mApi.selectScanDrugInfo(new ResponseListener<SearchScanBean>() {
            @Override
            public void success(SearchScanBean result) {
                // Loading is cancelled only if it was shown, so showLoading and cancelLoading stay
                // paired on both paths.
                if (isShowLoadingView) {
                    searchScanView.cancelLoading();
                }

                // The database write runs synchronously inside success() before the view hears of
                // it. A lookup reported as unsuccessful writes nothing here.
                if (result.isSuccess()) {
                    insertOrReplace(scanNum,result);
                    searchScanView.getSearchScanSuccess(result);
                } else {
                    searchScanView.getSearchScanNoExit(result);
                }
            }

            @Override
            public void fail(String message) {
                if (isShowLoadingView) {
                    searchScanView.cancelLoading();
                }
                searchScanView.getSearchScanError(message);
            }
        }, scanNum);
    }
    /**
     * :保存或更新扫码记录
     */
    public void insertOrReplace(String codeNumber ,SearchScanBean searchScanBean) {
        // Matches on code number only; if several rows match, only the first is changed.
        List<ScanHistory> list= GreenDao.getDaoSession(mContext).getScanHistoryDao()
                .queryBuilder().where(ScanHistoryDao.Properties.CodeNumber.eq(codeNumber))
                .list();
        if(list!=null&&list.size()>0){//有该记录
            ScanHistory scanHistory=list.get(0);
            scanHistory.setDrugId(searchScanBean.getDrugId());
            scanHistory.setType(searchScanBean.getType());
            scanHistory.setCompany(searchScanBean.getCompany());
            scanHistory.setCodeType(Integer.valueOf(searchScanBean.getCodeType()));
            scanHistory.setShowName(searchScanBean.getShowName());
            scanHistory.setValidateDate(searchScanBean.getValidateDate());
            scanHistory.setCodeNumber(codeNumber);
            scanHistory.setScanState(1);
            // For example, a code scanned twice before goes from count 2 to 3, and its drug fields
            // are overwritten with the latest lookup.
            scanHistory.setScanTimes(scanHistory.getScanTimes()+1);
            GreenDao.getDaoSession(mContext).getScanHistoryDao().update(scanHistory);
        }else {
            ScanHistory scanHistory=new ScanHistory();
            scanHistory.setDrugId(searchScanBean.getDrugId());
            scanHistory.setType(searchScanBean.getType());
            scanHistory.setCompany(searchScanBean.getCompany());
            scanHistory.setCodeType(Integer.valueOf(searchScanBean.getCodeType()));
            scanHistory.setShowName(searchScanBean.getShowName());
            scanHistory.setValidateDate(searchScanBean.getValidateDate());
            scanHistory.setCodeNumber(codeNumber);
            // Scan state 1 marks a found code; SearchScanHistoryPresenter filters on it for type
            // "0".
            scanHistory.setScanState(1);
            scanHistory.setScanTimes(1);
            GreenDao.getDaoSession(mContext).getScanHistoryDao().insert(scanHistory);
        }
    }

    /**
     * :保存或更新扫码记录
     */
    public void insertOrReplaceNoExit(String codeNumber) {
        List<ScanHistory> list= GreenDao.getDaoSession(mContext).getScanHistoryDao()
                .queryBuilder().where(ScanHistoryDao.Properties.CodeNumber.eq(codeNumber))
                .list();
        if(list!=null&&list.size()>0){//有该记录
            ScanHistory scanHistory=list.get(0);
            scanHistory.setCodeNumber(codeNumber);
            // Stores scan state 0 and sets no drug fields. An existing row keeps its earlier drug
            // id, so it still matches history queries that only require a drug id, but no longer
            // the type "0" filter that needs state 1.
            scanHistory.setScanState(0);
            scanHistory.setScanTimes(scanHistory.getScanTimes()+1);
            GreenDao.getDaoSession(mContext).getScanHistoryDao().update(scanHistory);
        }else {
            ScanHistory scanHistory=new ScanHistory();
            scanHistory.setCodeNumber(codeNumber);
            scanHistory.setScanState(0);
            scanHistory.setScanTimes(1);
            GreenDao.getDaoSession(mContext).getScanHistoryDao().insert(scanHistory);
        }
    }
}
