/*
 * Represents one message in an advisory exchange: a type, text, sender name and timestamp, plus
 * lists of Tip and ResultList entries. Callers either add to the lists returned by the getters or
 * replace a list through its setter.
 */
package cn.sylatec.android.aspirin.bean;

import java.util.ArrayList;
import java.util.List;

public class AdvisoryMessageBean {
    private int messageType;
    private String message;
    private String name;
    private long date;
    private List<AdvisoryMessageBean$Tip> mTips;
    private List<AdvisoryMessageBean$ResultList> mResultLists;

    /**
     * Both lists start empty, so the list getters return a non-null list until a setter replaces
     * it. The date defaults to the construction time in epoch milliseconds.
     */
    public AdvisoryMessageBean() {
        mTips = new ArrayList<AdvisoryMessageBean$Tip>();
        mResultLists = new ArrayList<AdvisoryMessageBean$ResultList>();
        date = System.currentTimeMillis();
    }

    public long getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getName() {
        // An unset or null name falls back to a fixed string, so this getter never returns null.
        if (name != null) {
            return name;
        } else {
            return "harry";
        }
    }

    public List<AdvisoryMessageBean$ResultList> getResultLists() {
        return mResultLists;
    }

    public List<AdvisoryMessageBean$Tip> getTips() {
        return mTips;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces the list reference itself, so passing null makes getResultLists return null
     * afterwards.
     */
    public void setResultLists(List<AdvisoryMessageBean$ResultList> resultLists) {
        this.mResultLists = resultLists;
    }

    public void setTips(List<AdvisoryMessageBean$Tip> tips) {
        this.mTips = tips;
    }
}
