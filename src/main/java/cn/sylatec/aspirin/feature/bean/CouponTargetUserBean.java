/*
 * Holds a coupon's target user profile, including id, simuid, nickname, avatars, location, sex and
 * two flags; it can travel in a Parcel. writeToParcel and the Parcel constructor handle the ten
 * fields in the same order, which here matches the declaration order. Since a Parcel is read by
 * position, a field added to one must go at the same spot in the other.
 */
package cn.sylatec.aspirin.feature.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponTargetUserBean implements Parcelable {

    public int id;
    public String simuid;
    public String nickname;
    public String avatar;
    public String big_avatar;
    public boolean lock_avatar;
    public int location;
    public String location_str;
    public int sex;
    public boolean current_user;

    public CouponTargetUserBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.simuid);
        dest.writeString(this.nickname);
        dest.writeString(this.avatar);
        dest.writeString(this.big_avatar);
        // Each of the two booleans takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.lock_avatar ? (byte) 1 : (byte) 0);
        dest.writeInt(this.location);
        dest.writeString(this.location_str);
        dest.writeInt(this.sex);
        dest.writeByte(this.current_user ? (byte) 1 : (byte) 0);
    }

    protected CouponTargetUserBean(Parcel in) {
        this.id = in.readInt();
        this.simuid = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.big_avatar = in.readString();
        // Any non-zero byte reads back as true.
        this.lock_avatar = in.readByte() != 0;
        this.location = in.readInt();
        this.location_str = in.readString();
        this.sex = in.readInt();
        this.current_user = in.readByte() != 0;
    }

    public static final Creator<CouponTargetUserBean> CREATOR = new Creator<CouponTargetUserBean>() {
        @Override
        public CouponTargetUserBean createFromParcel(Parcel source) {
            return new CouponTargetUserBean(source);
        }

        @Override
        public CouponTargetUserBean[] newArray(int size) {
            return new CouponTargetUserBean[size];
        }
    };
}
