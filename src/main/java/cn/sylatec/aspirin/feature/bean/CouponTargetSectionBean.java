/*
 * Holds the id and name of a section a coupon targets, and can travel in a Parcel as an int
 * followed by a string.
 */
package cn.sylatec.aspirin.feature.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponTargetSectionBean implements Parcelable {

    /**
     * id : 0
     * name :
     */

    public int id;
    public String name;

    public CouponTargetSectionBean() {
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
     * Reads id, then name, matching writeToParcel. A Parcel is read by position, so the two must
     * change together.
     */
    protected CouponTargetSectionBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CouponTargetSectionBean> CREATOR = new Creator<CouponTargetSectionBean>() {
        @Override
        public CouponTargetSectionBean createFromParcel(Parcel source) {
            return new CouponTargetSectionBean(source);
        }

        @Override
        public CouponTargetSectionBean[] newArray(int size) {
            return new CouponTargetSectionBean[size];
        }
    };
}
