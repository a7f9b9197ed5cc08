/*
 * Parcelable entry for one course section: a title plus an ordered list of CourseDescContent
 * blocks. writeToParcel writes both fields, and the Parcel constructor reads them back in the same
 * order through CourseDescContent.CREATOR.
 */
package cn.sylatec.aspirin.feature.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * @description 课程详情
 */
public class CourseDesc implements Parcelable {

    public String title;
    public List<CourseDescContent> desc;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Each element is flattened by CourseDescContent.writeToParcel; a null list reads back as
        // null.
        dest.writeTypedList(this.desc);
    }

    public CourseDesc() {
    }

    protected CourseDesc(Parcel in) {
        this.title = in.readString();
        // Must stay second, matching the write order above.
        this.desc = in.createTypedArrayList(CourseDescContent.CREATOR);
    }

    public static final Parcelable.Creator<CourseDesc> CREATOR = new Parcelable.Creator<CourseDesc>() {
        @Override
        public CourseDesc createFromParcel(Parcel source) {
            return new CourseDesc(source);
        }

        @Override
        public CourseDesc[] newArray(int size) {
            return new CourseDesc[size];
        }
    };
}
