// Stand-in for Umeng feedback (com.umeng.fb), which no registry serves: a local feedback
// conversation. With no feedback server, sync reports no new developer replies and returns the
// user's replies not yet sent as sent.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    public interface SyncListener {
        void onReceiveDevReply(List<Reply> replyList);

        void onSendUserReply(List<Reply> replyList);
    }

    private final List<Reply> replies = new ArrayList<>();
    private final List<Reply> unsent = new ArrayList<>();

    public List<Reply> getReplyList() {
        return replies;
    }

    public void addUserReply(String content) {
        Reply reply = new Reply(content, Reply.TYPE_USER_REPLY);
        replies.add(reply);
        unsent.add(reply);
    }

    public void sync(SyncListener listener) {
        List<Reply> sent = new ArrayList<>(unsent);
        unsent.clear();
        if (listener != null) {
            listener.onReceiveDevReply(new ArrayList<Reply>());
            listener.onSendUserReply(sent);
        }
    }
}
