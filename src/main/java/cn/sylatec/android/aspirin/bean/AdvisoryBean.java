/*
 * Holds one advisory message result: a success flag, an advisoryId and a single DataEntity with
 * the message's sender, receiver, content, date and type fields. There is no logic here; each
 * setter stores its argument as given and each getter returns the stored field, so nothing is
 * validated or copied. Until a setter runs, the int fields read 0, success reads false, and data
 * and every String read null, so callers should check data before reading from it.
 */
package cn.sylatec.android.aspirin.bean;

public class AdvisoryBean {

    private DataEntity data;
    private boolean success;
    /**
     * advisoryId belongs to the wrapper and is separate from the id inside DataEntity; nothing
     * here keeps the two in step.
     */
    private int advisoryId;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setAdvisoryId(int advisoryId) {
        this.advisoryId = advisoryId;
    }

    public DataEntity getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public int getAdvisoryId() {
        return advisoryId;
    }

    /**
     * Single message record. sendId is an int while receiveId is a String, so the two ends of one
     * message can't be compared without converting one of them; the list variant in
     * AdvisoryListBean declares sendId as a String instead.
     */
    public static class DataEntity {
        private int id;
        private int sendId;
        private String content;
        private String sendDate;
        private String receiveId;
        private String sendName;
        private String receiveName;
        private String sendDxyName;
        private int type;
        private String receiveDxyName;
        private int sendUserType;

        public void setId(int id) {
            this.id = id;
        }

        public void setSendId(int sendId) {
            this.sendId = sendId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setSendDate(String sendDate) {
            this.sendDate = sendDate;
        }

        public void setReceiveId(String receiveId) {
            this.receiveId = receiveId;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
        }

        public void setSendDxyName(String sendDxyName) {
            this.sendDxyName = sendDxyName;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setReceiveDxyName(String receiveDxyName) {
            this.receiveDxyName = receiveDxyName;
        }

        public void setSendUserType(int sendUserType) {
            this.sendUserType = sendUserType;
        }

        public int getId() {
            return id;
        }

        public int getSendId() {
            return sendId;
        }

        public String getContent() {
            return content;
        }

        public String getSendDate() {
            return sendDate;
        }

        public String getReceiveId() {
            return receiveId;
        }

        public String getSendName() {
            return sendName;
        }

        public String getReceiveName() {
            return receiveName;
        }

        public String getSendDxyName() {
            return sendDxyName;
        }

        public int getType() {
            return type;
        }

        public String getReceiveDxyName() {
            return receiveDxyName;
        }

        public int getSendUserType() {
            return sendUserType;
        }
    }
}
