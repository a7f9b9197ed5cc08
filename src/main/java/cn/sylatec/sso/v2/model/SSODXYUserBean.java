/*
 * Moves one user's data (name, nickname, avatar, registration time, ticket, phone) between Android
 * components by flattening it into a Parcel. writeToParcel and the Parcel constructor must handle
 * the fields in exactly the same order and types, because a Parcel carries no field names. CREATOR
 * is what the platform calls to rebuild single instances and arrays.
 */
package cn.sylatec.sso.v2.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户信息
 */
public class SSODXYUserBean implements Parcelable {
    public String username;
    public String nickname;
    public String ucAvatar;
    public long regTime;
    public boolean mostActive;
    public String ticket;
    public String phone;
    /**
     * The selection flag is parcelled too, so its value travels with the rest of the object.
     */
    public boolean selected = false;

    public SSODXYUserBean() {
    }

    protected SSODXYUserBean(Parcel in) {
        username = in.readString();
        nickname = in.readString();
        ucAvatar = in.readString();
        regTime = in.readLong();
        // Booleans travel as one byte, 1 for true and 0 for false, mirroring writeToParcel; any
        // non-zero byte reads back as true.
        mostActive = in.readByte() != 0;
        ticket = in.readString();
        phone = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(username);
        dest.writeString(nickname);
        dest.writeString(ucAvatar);
        dest.writeLong(regTime);
        dest.writeByte((byte) (mostActive ? 1 : 0));
        dest.writeString(ticket);
        dest.writeString(phone);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Creator<SSODXYUserBean> CREATOR = new Creator<SSODXYUserBean>() {
        @Override
        public SSODXYUserBean createFromParcel(Parcel in) {
            return new SSODXYUserBean(in);
        }

        @Override
        public SSODXYUserBean[] newArray(int size) {
            return new SSODXYUserBean[size];
        }
    };
}
