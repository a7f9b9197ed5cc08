package cn.sylatec.android.aspirin.ui.widget;

import android.view.View;

/**
 * Click on a MessageView's text (outside its links), handed to the view's message click listener
 * with the text as set.
 */
class MessageTextClickListener implements View.OnClickListener {

    private final MessageView messageView;
    private final String text;

    MessageTextClickListener(MessageView messageView, String text) {
        this.messageView = messageView;
        this.text = text;
    }

    @Override
    public void onClick(View v) {
        if (messageView.messageClickListener != null) {
            messageView.messageClickListener.onTextClick(text);
        }
    }
}
