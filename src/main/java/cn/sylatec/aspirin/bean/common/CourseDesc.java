/*
 * Holds one titled section of a course description, a title plus a list of CourseDescContent
 * items. It is parcelled as title then list, and the Parcel constructor reads them in that order,
 * handing the list items to CourseDescContent.CREATOR.
 */
package cn.sylatec.aspirin.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CourseDesc implements Parcelable {

    /**
     * 标题
     */
    public String title;
    /**
     * 内容
     */
    public List<CourseDescContent> desc;

    public CourseDesc() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // Items are flattened one after another inside this parcel, so a CourseBean with sections
        // nests three levels deep.
        dest.writeTypedList(this.desc);
    }

    protected CourseDesc(Parcel in) {
        this.title = in.readString();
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
