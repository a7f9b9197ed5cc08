package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.entity.message.DrugMessage;

/**
 * The v2 drug-advisory screen as its chat list asks it: show a named drug, ask a suggested
 * question.
 */
public interface DrugAdvisoryCallback {

    void showDrugDetail(DrugMessage message);

    void askQuestion(String title);
}
