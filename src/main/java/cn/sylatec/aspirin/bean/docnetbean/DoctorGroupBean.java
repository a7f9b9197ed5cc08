/*
 * Pairs a section group id with its name and carries both across Android components as a
 * Parcelable; DoctorFullBean nests it through writeParcelable. The Parcel constructor reads id and
 * then group_name, the order writeToParcel writes them.
 */
package cn.sylatec.aspirin.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorGroupBean implements Parcelable {
    public int id;
    public String group_name;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.group_name);
    }

    /**
     * Leaves id at 0 and group_name null until set.
     */
    public DoctorGroupBean() {
    }

    protected DoctorGroupBean(Parcel in) {
        this.id = in.readInt();
        this.group_name = in.readString();
    }

    public static final Parcelable.Creator<DoctorGroupBean> CREATOR = new Parcelable.Creator<DoctorGroupBean>() {
        @Override
        public DoctorGroupBean createFromParcel(Parcel source) {
            return new DoctorGroupBean(source);
        }

        @Override
        public DoctorGroupBean[] newArray(int size) {
            return new DoctorGroupBean[size];
        }
    };
}
