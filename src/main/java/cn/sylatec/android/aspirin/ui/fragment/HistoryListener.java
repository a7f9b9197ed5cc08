package cn.sylatec.android.aspirin.ui.fragment;

import cn.sylatec.android.aspirin.entity.drug.Drug;

/**
 * Told that a scan record was removed (drug) or the whole history cleared (null).
 */
public interface HistoryListener {

    void onHistoryChanged(Drug drug);
}
