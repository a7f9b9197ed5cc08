/*
 * Carries a draft as an int id, a content string, an intentId and a list of file strings, and lets
 * it move between Android components through a Parcel. The parcel constructor and writeToParcel
 * form a pair whose field order must match.
 */
package cn.sylatec.android.aspirin.bean.v6;

import java.util.List;

/**
 * Value object of the v6 screens.
 */
public class QuestionDraftBean implements android.os.Parcelable {
    private int id;
    private String content;
    private int intentId;
    /**
     * May be null. writeStringList and createStringArrayList keep a null list as null and an empty
     * list as empty.
     */
    private List<String> fileList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getIntentId() {
        return intentId;
    }

    public void setIntentId(int intentId) {
        this.intentId = intentId;
    }

    public List<String> getFileList() {
        return fileList;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }

    public QuestionDraftBean() {
    }

    /**
     * Reads in the order id, content, intentId, fileList, mirroring writeToParcel. Swapping two
     * reads would take an int where a string was written and misread every field after it.
     */
    protected QuestionDraftBean(android.os.Parcel in) {
        id = in.readInt();
        content = in.readString();
        intentId = in.readInt();
        fileList = in.createStringArrayList();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeInt(intentId);
        dest.writeStringList(fileList);
    }

    public static final Creator<QuestionDraftBean> CREATOR = new Creator<QuestionDraftBean>() {
        @Override
        public QuestionDraftBean createFromParcel(android.os.Parcel in) {
            return new QuestionDraftBean(in);
        }

        @Override
        public QuestionDraftBean[] newArray(int size) {
            return new QuestionDraftBean[size];
        }
    };
}
