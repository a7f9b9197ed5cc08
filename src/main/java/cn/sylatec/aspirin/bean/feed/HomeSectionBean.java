/*
 * Holds a section's numeric id and name and implements Parcelable by writing the id as an int
 * followed by the name as a string.
 */
package cn.sylatec.aspirin.bean.feed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * desc: 热门科室
 */

public class HomeSectionBean implements Parcelable {

    public int id; //3,
    public String name; //"内科",

    public HomeSectionBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
    }

    /**
     * Must read the int before the string; reversing them would misread the parcel data.
     */
    protected HomeSectionBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    /**
     * Used by BizIndexBean to rebuild its section group list.
     */
    public static final Creator<HomeSectionBean> CREATOR = new Creator<HomeSectionBean>() {
        @Override
        public HomeSectionBean createFromParcel(Parcel source) {
            return new HomeSectionBean(source);
        }

        @Override
        public HomeSectionBean[] newArray(int size) {
            return new HomeSectionBean[size];
        }
    };
}
