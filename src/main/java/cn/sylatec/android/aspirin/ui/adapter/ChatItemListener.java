package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.message.DrugMessage;

/**
 * Taps on rows of the v2 drug-advisory chat that are not drugs or suggested questions (those go
 * to DrugAdvisoryCallback).
 */
public interface ChatItemListener {

    void onMessageClick(DrugMessage message);
}
