/*
 * Callback contract for checking feedback replies, with success and failure outcomes.
 */
package cn.sylatec.library.feedback.listener;

import cn.sylatec.library.feedback.model.FeedbackNewReply;

public interface FeedbackCheckListener {
    void success(FeedbackNewReply newReply);

    void fail();
}
