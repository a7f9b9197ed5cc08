/*
 * Wraps a user record with avatar, location and sex, plus an optional nested DoctorFullBean, and
 * makes it Parcelable. The nested doctor is written with writeParcelable, so the whole
 * DoctorFullBean layout sits inside this parcel between sex and current_user.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorListBean implements Parcelable {
    public int id;
    public String simuid;
    public String nickname;
    public String avatar;
    public String big_avatar;
    public boolean lock_avatar;
    public int location;
    public String location_str;
    public int sex;
    public DoctorFullBean doctor;
    public boolean current_user;

    /**
     * True only when sex is 1; 0, 2 or any other value gives false.
     */
    public boolean isBoy() {
        return sex == 1;
    }

    public DoctorListBean() {
    }

    /**
     * Reads in the exact order writeToParcel writes; booleans come back from one byte where
     * nonzero is true.
     */
    protected DoctorListBean(Parcel in) {
        id = in.readInt();
        simuid = in.readString();
        nickname = in.readString();
        avatar = in.readString();
        big_avatar = in.readString();
        lock_avatar = in.readByte() != 0;
        location = in.readInt();
        location_str = in.readString();
        sex = in.readInt();
        // Uses DoctorFullBean's class loader to find its CREATOR; a doctor written as null is read
        // back as null.
        doctor = in.readParcelable(DoctorFullBean.class.getClassLoader());
        current_user = in.readByte() != 0;
    }

    public static final Creator<DoctorListBean> CREATOR = new Creator<DoctorListBean>() {
        @Override
        public DoctorListBean createFromParcel(Parcel in) {
            return new DoctorListBean(in);
        }

        @Override
        public DoctorListBean[] newArray(int size) {
            return new DoctorListBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(simuid);
        dest.writeString(nickname);
        dest.writeString(avatar);
        dest.writeString(big_avatar);
        dest.writeByte((byte) (lock_avatar ? 1 : 0));
        dest.writeInt(location);
        dest.writeString(location_str);
        dest.writeInt(sex);
        dest.writeParcelable(doctor, flags);
        dest.writeByte((byte) (current_user ? 1 : 0));
    }
}
