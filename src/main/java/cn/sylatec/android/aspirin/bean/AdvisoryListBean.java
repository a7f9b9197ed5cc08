/*
 * Holds a list of advisory messages behind a success flag, each entry a DataEntity with sender,
 * receiver, content, date and type fields. It only stores and returns values: setData keeps the
 * caller's List reference, so later changes to that list show through getData, and getData returns
 * null until setData has been called.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.List;

public class AdvisoryListBean {

    private boolean success;
    /**
     * Can be null or empty independently of success, since isSuccess only returns its own field
     * and never looks at this list.
     */
    private List<DataEntity> data;

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * Differs from AdvisoryBean.DataEntity: sendId and receiveUserType are Strings, sendUserType
     * stays an int, and there is no sendDxyName, so one entity type can't stand in for the other
     * without converting fields.
     */
    public static class DataEntity {

        private int id;
        private String sendId;
        private String content;
        private String sendDate;
        private String receiveId;
        private String sendName;
        private String receiveName;
        /**
         * Held as a String, unlike sendUserType on the sender side, so comparing the two needs a
         * conversion first.
         */
        private String receiveUserType;
        private int type;
        private String receiveDxyName;
        private int sendUserType;

        public void setId(int id) {
            this.id = id;
        }

        public void setSendId(String sendId) {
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

        public void setReceiveUserType(String receiveUserType) {
            this.receiveUserType = receiveUserType;
        }

        public void setReceiveName(String receiveName) {
            this.receiveName = receiveName;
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

        public String getSendId() {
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

        public String getReceiveUserType() {
            return receiveUserType;
        }

        public String getReceiveName() {
            return receiveName;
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
