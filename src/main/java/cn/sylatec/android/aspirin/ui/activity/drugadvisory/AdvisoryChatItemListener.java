package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import android.content.Intent;
import android.net.Uri;

import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$ResultList;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$Tip;
import cn.sylatec.android.aspirin.ui.adapter.ChatItemClickListener;

import java.util.List;

/**
 * NewDrugAdvisoryActivity's answer to the chat list: tips go to the tip bar, a chosen item to the
 * presenter, a chosen disease is sent as the user's words, a link opens, a tapped text is shown
 * whole in a dialog.
 */
class AdvisoryChatItemListener implements ChatItemClickListener {

    private final NewDrugAdvisoryActivity activity;

    AdvisoryChatItemListener(NewDrugAdvisoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showTips(List<AdvisoryMessageBean$Tip> tips) {
        activity.showTips(tips);
    }

    @Override
    public void onResultClick(AdvisoryMessageBean$ResultList result) {
        activity.presenter.selectResult(result);
    }

    @Override
    public void onResultSelected(String text) {
        activity.onDrugNameSubmitted(text);
    }

    @Override
    public void onUrlClick(String url) {
        activity.launchActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onMessageClick(String text) {
        activity.showDialog("", text);
    }
}
