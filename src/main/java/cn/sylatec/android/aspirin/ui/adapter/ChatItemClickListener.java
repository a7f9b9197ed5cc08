package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$ResultList;
import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$Tip;

import java.util.List;

/**
 * What the chat list hands to its screen: the tips of a new message, a chosen list item or
 * disease, a link, and a tapped message text.
 */
public interface ChatItemClickListener {

    void showTips(List<AdvisoryMessageBean$Tip> tips);

    void onResultClick(AdvisoryMessageBean$ResultList result);

    void onResultSelected(String text);

    void onUrlClick(String url);

    void onMessageClick(String text);
}
