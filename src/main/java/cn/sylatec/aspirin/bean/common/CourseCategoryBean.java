/*
 * Carries a course category between components as a Parcelable, writing and reading its three
 * fields through the parcel constructor and CREATOR.
 */
package cn.sylatec.aspirin.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A course category (also used as a course's type tag): id, display name and icon url.
 */
public class CourseCategoryBean implements Parcelable {
    public int id;
    public String name;
    public String image;

    public CourseCategoryBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.image);
    }

    /**
     * Reads must follow the write order in writeToParcel exactly (the int id, then name, then
     * image), or the fields get swapped or misread.
     */
    protected CourseCategoryBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.image = in.readString();
    }

    /**
     * Android uses this to rebuild the bean and its arrays when unparcelling, for example from an
     * Intent extra.
     */
    public static final Parcelable.Creator<CourseCategoryBean> CREATOR = new Parcelable.Creator<CourseCategoryBean>() {
        @Override
        public CourseCategoryBean createFromParcel(Parcel source) {
            return new CourseCategoryBean(source);
        }

        @Override
        public CourseCategoryBean[] newArray(int size) {
            return new CourseCategoryBean[size];
        }
    };
}
