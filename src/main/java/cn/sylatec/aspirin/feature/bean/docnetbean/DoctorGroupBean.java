/*
 * Holds a group id and name and makes them Parcelable; DoctorFullBean nests it as section_group
 * through writeParcelable and readParcelable.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorGroupBean implements Parcelable {
    public int id;
    public String group_name;

    public DoctorGroupBean() {
    }

    /**
     * Reads id then group_name, mirroring writeToParcel; the two orders must stay identical or the
     * fields are misread.
     */
    protected DoctorGroupBean(Parcel in) {
        id = in.readInt();
        group_name = in.readString();
    }

    public static final Creator<DoctorGroupBean> CREATOR = new Creator<DoctorGroupBean>() {
        @Override
        public DoctorGroupBean createFromParcel(Parcel in) {
            return new DoctorGroupBean(in);
        }

        @Override
        public DoctorGroupBean[] newArray(int size) {
            return new DoctorGroupBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(group_name);
    }
}
