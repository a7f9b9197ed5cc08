/*
 * Holds one message in a question's dialog: the question it belongs to, the sender's user id, a
 * type code, text content, a creation timestamp and attached file ids. It is Parcelable, and the
 * Parcel constructor reads back what writeToParcel writes, in the same order.
 */
package cn.sylatec.aspirin.bean.questionnetbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 问答详情对话部分
 */
public class QuestionDialogBean implements Parcelable {
    public int id;

    public int question_id;

    public String simuid;

    public int user_id;

    public int type;

    public String content;

    public long create_timestamp;

    public String file_ids;

    /**
     * Only file_ids, the string form, takes part in parceling. This list is neither written nor
     * read by the parcel methods.
     */
    public List<Integer> file_id;

    public QuestionDialogBean() {

    }

    /**
     * Reads id, question_id, simuid, user_id, type, content, file_ids, create_timestamp, matching
     * writeToParcel. Any change must be made on both sides.
     */
    protected QuestionDialogBean(Parcel in) {
        this.id = in.readInt();
        this.question_id = in.readInt();
        this.simuid = in.readString();
        this.user_id = in.readInt();
        this.type = in.readInt();
        this.content = in.readString();
        this.file_ids = in.readString();
        this.create_timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.question_id);
        dest.writeString(this.simuid);
        dest.writeInt(this.user_id);
        dest.writeInt(this.type);
        dest.writeString(this.content);
        dest.writeString(this.file_ids);
        dest.writeLong(this.create_timestamp);
    }

    public static final Creator<QuestionDialogBean> CREATOR = new Creator<QuestionDialogBean>() {
        @Override
        public QuestionDialogBean createFromParcel(Parcel source) {
            return new QuestionDialogBean(source);
        }

        @Override
        public QuestionDialogBean[] newArray(int size) {
            return new QuestionDialogBean[size];
        }
    };
}
