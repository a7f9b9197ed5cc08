/*
 * Describes one user entry (ids, names, avatars, location, sex and two flags) with an optional
 * nested DoctorFullBean, and carries it as a Parcelable. writeToParcel and the Parcel constructor
 * handle the fields in the same fixed order. The nested doctor goes through writeParcelable and
 * readParcelable, so it may be null on either side.
 */
package cn.sylatec.aspirin.bean.docnetbean;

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
     * True only for sex 1; every other value, including the default 0, gives false.
     */
    public boolean isBoy() {
        return sex == 1;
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
        dest.writeByte(this.lock_avatar ? (byte) 1 : (byte) 0);
        dest.writeInt(this.location);
        dest.writeString(this.location_str);
        dest.writeInt(this.sex);
        // Embeds the whole nested doctor parcel here, so any change to DoctorFullBean's parcel
        // order also affects how this bean decodes.
        dest.writeParcelable(this.doctor, flags);
        dest.writeByte(this.current_user ? (byte) 1 : (byte) 0);
    }

    public DoctorListBean() {
    }

    protected DoctorListBean(Parcel in) {
        this.id = in.readInt();
        this.simuid = in.readString();
        this.nickname = in.readString();
        this.avatar = in.readString();
        this.big_avatar = in.readString();
        this.lock_avatar = in.readByte() != 0;
        this.location = in.readInt();
        this.location_str = in.readString();
        this.sex = in.readInt();
        this.doctor = in.readParcelable(DoctorFullBean.class.getClassLoader());
        // Read last because it is written last, after the nested doctor's bytes.
        this.current_user = in.readByte() != 0;
    }

    public static final Creator<DoctorListBean> CREATOR = new Creator<DoctorListBean>() {
        @Override
        public DoctorListBean createFromParcel(Parcel source) {
            return new DoctorListBean(source);
        }

        @Override
        public DoctorListBean[] newArray(int size) {
            return new DoctorListBean[size];
        }
    };
}
