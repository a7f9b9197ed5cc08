/*
 * Applies the server's reply to one question to the activity's state. It clears the sending flag
 * and checks the reply through AdvisoryReplies. It then adds the question row and, when answers
 * came back, a typing row. The first answer waits in activity.pendingMessage for the handler's
 * TYPING_DONE message.
 */
package cn.sylatec.android.aspirin.ui.activity.drugadvisory;

import android.view.View;

import cn.sylatec.android.aspirin.entity.message.DrugMessage;
import cn.sylatec.android.aspirin.entity.message.DrugMessageFactory;

import com.android.volley.Response;

import org.json.JSONObject;

import java.util.List;

/**
 * The answer to a question of DrugAdvisoryActivity: the question shows, then a "typing" row,
 * which the answer replaces a second later (AdvisoryHandler); further rows of the answer follow.
 */
class SendSuccessListener implements Response.Listener<JSONObject> {

    private final DrugAdvisoryActivity activity;
    private final String content;

    SendSuccessListener(DrugAdvisoryActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onResponse(JSONObject reply) {
        // Cleared before the ok check, so a refused reply resets the flag as well.
        activity.sending = false;
        if (!AdvisoryReplies.ok(reply)) {
            activity.showToast(AdvisoryReplies.message(reply, "发送失败"));
            return;
        }
        activity.emptyLayout.setVisibility(View.GONE);
        activity.addMessage(DrugMessage.TYPE_QUESTION, content);
        List<DrugMessage> answers = AdvisoryReplies.messages(reply);
        // With no answers, only the question row is added and no typing row appears.
        if (answers.isEmpty()) {
            return;
        }
        activity.addMessage(DrugMessage.TYPE_TYPING, "");
        DrugMessage first = answers.get(0);
        activity.pendingMessage = new DrugMessageFactory(first.type, first.content);
        activity.handler.sendEmptyMessageDelayed(AdvisoryHandler.TYPING_DONE, 1000);
        // Starts at index 1 because the first answer goes through pendingMessage. Each later
        // answer uses the same fixed 1000 ms delay as TYPING_DONE, not a growing one, so all of
        // them come due together.
        for (int i = 1; i < answers.size(); i++) {
            final DrugMessage next = answers.get(i);
            activity.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    activity.addMessage(next.type, next.content);
                }
            }, 1000);
        }
    }
}
