package cn.sylatec.android.aspirin.ui.widget;

import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;

/**
 * Stands for a link in a MessageView's text: a click hands the link's URL to the view's message
 * click listener instead of the default URLSpan handling.
 */
class UrlSpanClickListener extends ClickableSpan {

    private final MessageView messageView;
    private final URLSpan urlSpan;

    UrlSpanClickListener(MessageView messageView, URLSpan urlSpan) {
        this.messageView = messageView;
        this.urlSpan = urlSpan;
    }

    @Override
    public void onClick(View widget) {
        if (messageView.messageClickListener != null) {
            messageView.messageClickListener.onUrlClick(urlSpan.getURL());
        }
    }
}
