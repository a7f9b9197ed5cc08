/*
 * Holds one chapter's data and implements Parcelable, so it can be written to a Parcel and rebuilt
 * from one. writeToParcel and the Parcel constructor must list the same fields in the same order
 * with matching types. Adding a field means editing both in step, or every later field is read
 * from the wrong position.
 */
package cn.sylatec.aspirin.lecture.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseChapter implements Parcelable {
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
        // has_detail travels as a byte, 1 for true and 0 for false; the constructor treats any
        // nonzero byte as true.
        dest.writeByte(this.has_detail ? (byte) 1 : (byte) 0);
        dest.writeInt(this.course_id);
        dest.writeString(this.courseName);
    }

    public CourseChapter() {
    }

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
     * Android's Parcelable mechanism looks up this static CREATOR to rebuild instances; newArray
     * only allocates, leaving every slot null.
     */
    public static final Parcelable.Creator<CourseChapter> CREATOR = new Parcelable.Creator<CourseChapter>() {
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
