package cn.sylatec.android.aspirin.ui.widget;

import android.view.View;

import cn.sylatec.android.aspirin.bean.AdvisoryMessageBean$ResultList;

/**
 * Click of one list item of a MessageView, handed to the view's message click listener.
 */
class ListItemClickListener implements View.OnClickListener {

    private final MessageView messageView;
    private final AdvisoryMessageBean$ResultList item;

    ListItemClickListener(MessageView messageView, AdvisoryMessageBean$ResultList item) {
        this.messageView = messageView;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (messageView.messageClickListener != null) {
            messageView.messageClickListener.onItemClick(item);
        }
    }
}
