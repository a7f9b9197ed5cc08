/*
 * Result of posting one feedback item, holding the message type, success flag, time, session id
 * and content. The fragment's send paths turn it into a list entry.
 */
package cn.sylatec.library.feedback.model;

public class FeedbackResult extends CommonBean {

    private int infoType;
    private boolean success;
    private String time;
    private long sessionId;
    private String content;

    public int getInfoType() {
        return infoType;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getTime() {
        return time;
    }

    public long getSessionId() {
        return sessionId;
    }

    public String getContent() {
        return content;
    }
}
