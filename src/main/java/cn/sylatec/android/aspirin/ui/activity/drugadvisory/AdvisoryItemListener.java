package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import cn.sylatec.android.aspirin.entity.message.DrugMessage;
import cn.sylatec.android.aspirin.ui.adapter.ChatItemListener;

/**
 * Taps on DrugAdvisoryActivity's other rows: the "pick from the drug box" prompt loads the user's
 * drugs; an answer's text is shown whole.
 */
class AdvisoryItemListener implements ChatItemListener {

    private final DrugAdvisoryActivity activity;

    AdvisoryItemListener(DrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessageClick(DrugMessage message) {
        if (message.type == DrugMessage.TYPE_CHOOSE_DRUGS) {
            activity.loadDrugs();
        } else if (message.type == DrugMessage.TYPE_ANSWER) {
            activity.showDialog("", message.content);
        }
    }
}
