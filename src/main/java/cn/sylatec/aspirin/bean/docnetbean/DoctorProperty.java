/*
 * Holds one named property with a display name and a value, and carries all four fields as a
 * Parcelable; DoctorFullBean reads lists of these through CREATOR.
 */
package cn.sylatec.aspirin.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorProperty implements Parcelable {
    public int id;
    public String name;
    public String show_name;
    public String value;

    public DoctorProperty() {
    }

    /**
     * Private, so only CREATOR builds instances from a parcel. It reads id, name, show_name and
     * value in the same order writeToParcel writes them.
     */
    private DoctorProperty(Parcel in) {
        id = in.readInt();
        name = in.readString();
        show_name = in.readString();
        value = in.readString();
    }

    public static final Creator<DoctorProperty> CREATOR = new Creator<DoctorProperty>() {
        @Override
        public DoctorProperty createFromParcel(Parcel source) {
            return new DoctorProperty(source);
        }

        @Override
        public DoctorProperty[] newArray(int size) {
            return new DoctorProperty[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(show_name);
        dest.writeString(value);
    }
}
