/*
 * Holds a position entry with a post code, a numeric location level and its display name. It is
 * Parcelable, and writeToParcel and the Parcel constructor both use the order post_code,
 * location_level, location_level_name.
 */
package cn.sylatec.aspirin.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

public class NextPostBean implements Parcelable {
    /**
     * post_code : wx8McmyG1
     * location_level : 2
     * location_level_name : 位置2
     */

    public String post_code;
    public int location_level;
    public String location_level_name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.post_code);
        dest.writeInt(this.location_level);
        dest.writeString(this.location_level_name);
    }

    public NextPostBean() {
    }

    /**
     * Must read in the same order as writeToParcel writes. Moving location_level would read an int
     * from where a string was written.
     */
    protected NextPostBean(Parcel in) {
        this.post_code = in.readString();
        this.location_level = in.readInt();
        this.location_level_name = in.readString();
    }

    public static final Creator<NextPostBean> CREATOR = new Creator<NextPostBean>() {
        @Override
        public NextPostBean createFromParcel(Parcel source) {
            return new NextPostBean(source);
        }

        @Override
        public NextPostBean[] newArray(int size) {
            return new NextPostBean[size];
        }
    };
}
