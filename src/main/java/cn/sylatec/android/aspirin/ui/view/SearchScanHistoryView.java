/*
 * Callbacks for scan history: the loaded list, and a delete result whose isAllDelete flag tells
 * the two delete cases apart.
 */
package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.model.db.entity.ScanHistory;

import java.util.List;

public interface SearchScanHistoryView extends BaseView{

    void getSearchScanHistorySuccess(List<ScanHistory> scanHistories);

    void deleteScanHistorySuccess(boolean isAllDelete);
}
