/*
 * Main-thread Handler through which CommentScrollListener asks for more comments: it adds the
 * adapter's footer, then starts the next page load on the activity.
 */
package cn.sylatec.android.aspirin.ui.activity.article;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The column comment screen's main-thread messages: LOAD_MORE asks for the next page.
 */
class CommentHandler extends Handler {
    static final int LOAD_MORE = 0;

    private final ArticleCommentActivity activity;

    CommentHandler(ArticleCommentActivity activity) {
        // It is bound to the main looper, so the adapter is changed on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == LOAD_MORE) {
            activity.commentAdapter.addFooter();
            activity.loadComments();
        }
    }
}
