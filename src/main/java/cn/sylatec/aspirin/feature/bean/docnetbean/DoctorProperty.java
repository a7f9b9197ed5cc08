/*
 * Holds an id, name, show_name and value and makes them Parcelable; DoctorFullBean reads and
 * writes a list of these through CREATOR.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorProperty implements Parcelable {

    public int id;
    public String name;
    public String show_name;
    public String value;

    /**
     * Private, so outside code can only rebuild an instance from a parcel through CREATOR; it
     * reads the four fields in writeToParcel's order.
     */
    private DoctorProperty(Parcel in) {
        id = in.readInt();
        name = in.readString();
        show_name = in.readString();
        value = in.readString();
    }

    public DoctorProperty() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(show_name);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DoctorProperty> CREATOR = new Creator<DoctorProperty>() {
        @Override
        public DoctorProperty createFromParcel(Parcel in) {
            return new DoctorProperty(in);
        }

        @Override
        public DoctorProperty[] newArray(int size) {
            return new DoctorProperty[size];
        }
    };
}
