package cn.sylatec.android.aspirin.ui.adapter;

import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$ResultList;
import cn.sylatec.android.aspirin.ui.widget.MessageClickListener;

/**
 * The message click listener of every chat row: hands the clicks on to the adapter's screen
 * listener.
 */
class MessageClickHandler implements MessageClickListener {

    private final ChatRecyclerViewAdapter adapter;

    MessageClickHandler(ChatRecyclerViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdvisoryMessageBean$ResultList item) {
        adapter.tipsListener.onResultClick(item);
    }

    @Override
    public void onUrlClick(String url) {
        adapter.tipsListener.onUrlClick(url);
    }

    @Override
    public void onTextClick(String text) {
        adapter.tipsListener.onMessageClick(text);
    }
}
