/*
 * Represents one audio chapter of a course: its title, sort order, audio id, duration, trial flag,
 * detail link and owning course. It is Parcelable so it can be passed between Android components.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order, and
 * CREATOR ties them together for the framework.
 */
package cn.sylatec.aspirin.bean.lecture;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *      数字课堂 音频课程 节
 */
public class CourseChapter implements Parcelable {
    /**
     * id : 30
     * title : 病毒性脑炎
     * sort : 0
     * audio_id : 82627
     * duration : 5766
     * duration_str : 产品
     * free_trial : 1
     * detail_url : 热热热
     * has_detail : true
     */

    public int id;
    public String title;
    public int sort;
    public int audio_id;
    public int duration;
    public String duration_str;
    public int free_trial;
    public String detail_url;
    public boolean has_detail;
    public int course_id;
    public String courseName;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.sort);
        dest.writeInt(this.audio_id);
        dest.writeInt(this.duration);
        dest.writeString(this.duration_str);
        dest.writeInt(this.free_trial);
        dest.writeString(this.detail_url);
        // has_detail is written as one byte, 1 or 0, and the constructor reads any non-zero byte
        // back as true.
        dest.writeByte(this.has_detail ? (byte) 1 : (byte) 0);
        dest.writeInt(this.course_id);
        dest.writeString(this.courseName);
    }

    public CourseChapter() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding or reordering a field on
     * one side without the other shifts every later read.
     */
    protected CourseChapter(Parcel in) {
        this.id = in.readInt();
        this.title = in.readString();
        this.sort = in.readInt();
        this.audio_id = in.readInt();
        this.duration = in.readInt();
        this.duration_str = in.readString();
        this.free_trial = in.readInt();
        this.detail_url = in.readString();
        this.has_detail = in.readByte() != 0;
        this.course_id = in.readInt();
        this.courseName = in.readString();
    }

    /**
     * Used by the Parcelable framework to rebuild chapters. newArray only allocates an array of
     * the given size whose slots start null.
     */
    public static final Creator<CourseChapter> CREATOR = new Creator<CourseChapter>() {
        @Override
        public CourseChapter createFromParcel(Parcel source) {
            return new CourseChapter(source);
        }

        @Override
        public CourseChapter[] newArray(int size) {
            return new CourseChapter[size];
        }
    };
}
