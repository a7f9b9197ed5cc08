package cn.sylatec.android.aspirin.ui.widget;

import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$ResultList;

/**
 * Clicks inside a MessageView: one of its list items, a link in its text, or the text itself.
 */
public interface MessageClickListener {

    void onItemClick(AdvisoryMessageBean$ResultList item);

    void onUrlClick(String url);

    void onTextClick(String text);
}
