/*
 * Data holder for one feedback session reply: the success flag, the session id and its list of
 * messages. Each message is a DataBean with a sender, a kind, content and a time.
 */
package cn.sylatec.library.feedback.model;

import java.util.List;

/**
 * The messages of one feedback session. DataBean.from: 1 user, 2 support; type: 1 text,
 * 2 picture (content is then the picture url).
 */
public class FeedbackDetail extends CommonBean {

    private boolean success;
    private long sessionId;
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public long getSessionId() {
        return sessionId;
    }

    /**
     * Returns the held list itself, not a copy, so changes made by the caller show up here.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * One message; from and type use the codes given in the class comment, and time stays a plain
     * String that nothing here parses.
     */
    public static class DataBean {
        private int from;
        private int type;
        private String content;
        private String time;

        public int getFrom() {
            return from;
        }

        public void setFrom(int from) {
            this.from = from;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
