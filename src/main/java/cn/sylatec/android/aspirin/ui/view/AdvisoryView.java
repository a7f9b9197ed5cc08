package cn.sylatec.android.aspirin.ui.view;

import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$Tip;

import java.util.List;

/**
 * The drug-advisory chat screen as its presenter (AdvisoryPresenter) sees it.
 */
public interface AdvisoryView extends BaseView {

    /** Adds one message at the bottom (types 1, 3 and 4 are also stored). */
    void showMessage(AdvisoryMessageBean message);

    /** The stored conversation at start, oldest first. */
    void onMessagesLoaded(List<AdvisoryMessageBean> messages);

    void showSendMessageView();

    void scrollToBottomDelayed();

    /** The answer to a submitted question, shown after a short "checking" pause. */
    void onMessageSubmitted(AdvisoryMessageBean message);

    /** The user's own text (typed or chosen) to show and submit. */
    void onDrugNameSubmitted(String message);

    /** Older stored messages, oldest first, to go in front. */
    void onHistoryLoaded(List<AdvisoryMessageBean> messages);

    void showDialog(String title, String message);

    void showTips(List<AdvisoryMessageBean$Tip> tips);

    void openDrugSearch();

    void openDoctorLogin();
}
