/*
 * Listens to the feedback SDK's conversation sync for NewMainActivity. Only replies from the
 * developers matter here.
 */
package cn.sylatec.android.aspirin.ui.activity;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * NewMainActivity's feedback sync at start: new replies of the developers are announced.
 */
class FeedbackSyncListener implements Conversation.SyncListener {

    private final NewMainActivity activity;

    FeedbackSyncListener(NewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveDevReply(List<Reply> replyList) {
        // A null or empty list means nothing new. Any non-empty batch, for example three replies,
        // gives a single toast.
        if (replyList != null && !replyList.isEmpty()) {
            activity.showToast("您有新的反馈回复");
        }
    }

    /**
     * The user's own sent replies need no notice.
     */
    @Override
    public void onSendUserReply(List<Reply> replyList) {
    }
}
