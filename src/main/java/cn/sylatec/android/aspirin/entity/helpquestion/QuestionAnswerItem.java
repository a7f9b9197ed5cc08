/*
 * Holds one help question and its answer and passes them between Android components as a
 * Parcelable, writing and reading the two strings in the same order.
 */
package cn.sylatec.android.aspirin.entity.helpquestion;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One help question with its answer, read from help_question_classify.json.
 */
public class QuestionAnswerItem implements Parcelable {

    public String question;

    public String answer;

    public QuestionAnswerItem() {
    }

    /**
     * Must read question before answer, the order writeToParcel writes them; changing one side
     * alone swaps the two fields.
     */
    QuestionAnswerItem(Parcel in) {
        question = in.readString();
        answer = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(question);
        dest.writeString(answer);
    }

    /**
     * Android finds this field by the name CREATOR when it unparcels the class, so the name must
     * stay.
     */
    public static final Creator<QuestionAnswerItem> CREATOR = new Creator<QuestionAnswerItem>() {
        @Override
        public QuestionAnswerItem createFromParcel(Parcel in) {
            return new QuestionAnswerItem(in);
        }

        @Override
        public QuestionAnswerItem[] newArray(int size) {
            return new QuestionAnswerItem[size];
        }
    };
}
