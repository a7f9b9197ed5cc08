package cn.sylatec.aspirin.clovedoctor.ui.view;

import cn.sylatec.aspirin.db.entity.ScanCodeRecord;

import java.util.List;

/**
 * The scan history screen, as {@link cn.sylatec.aspirin.clovedoctor.presenter.HistoryPresenter}
 * reports to it.
 */
public interface HistoryView {

    void onHistoryLoaded(List<ScanCodeRecord> drugList);

    void onDeleteResult(boolean isSuccess);
}
