/*
 * Holds one message in a question's dialog and can be passed through a Parcel. The Parcel
 * constructor reads fields in the same order writeToParcel writes them. Only the string file_ids
 * is parcelled, so the file_id list is null on the rebuilt copy.
 */
package cn.sylatec.aspirin.feature.bean.questionnetbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionDialogBean implements Parcelable{
    // dialog  表的主键id,作为加载更多分页用
    public int id;
    public int question_id;
    public String simuid;
    public int user_id;
    public int type;
    public String content;
    public List<Integer> file_id;
    public String file_ids;
    public long create_timestamp;

    public QuestionDialogBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; moving one read shifts every later value
     * into the wrong field.
     */
    protected QuestionDialogBean(Parcel in) {
        id = in.readInt();
        question_id = in.readInt();
        simuid = in.readString();
        user_id = in.readInt();
        type = in.readInt();
        content = in.readString();
        file_ids = in.readString();
        create_timestamp = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(question_id);
        dest.writeString(simuid);
        dest.writeInt(user_id);
        dest.writeInt(type);
        dest.writeString(content);
        dest.writeString(file_ids);
        dest.writeLong(create_timestamp);
    }

    /**
     * Static hook the framework uses to rebuild single instances and typed arrays from a Parcel.
     */
    public static final Creator<QuestionDialogBean> CREATOR = new Creator<QuestionDialogBean>() {
        @Override
        public QuestionDialogBean createFromParcel(Parcel in) {
            return new QuestionDialogBean(in);
        }

        @Override
        public QuestionDialogBean[] newArray(int size) {
            return new QuestionDialogBean[size];
        }
    };
}
