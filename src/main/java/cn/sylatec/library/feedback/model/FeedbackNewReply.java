/*
 * Response model adding a flag for whether a new reply exists.
 */
package cn.sylatec.library.feedback.model;

public class FeedbackNewReply extends CommonBean {
    private boolean hasNewReply;

    public boolean isHasNewReply() {
        return hasNewReply;
    }
}
