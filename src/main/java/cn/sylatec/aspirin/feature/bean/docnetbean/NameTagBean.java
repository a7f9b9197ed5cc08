/*
 * Holds a name and two description strings and makes them Parcelable; DoctorFullBean and
 * HospitalInfoBean keep lists of these through CREATOR.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class NameTagBean implements Parcelable {
    public String name;
    public String description;
    public String description_name;

    /**
     * Reads the three strings in the order writeToParcel writes them; a null string written out is
     * read back as null.
     */
    protected NameTagBean(Parcel in) {
        name = in.readString();
        description = in.readString();
        description_name = in.readString();
    }

    public static final Creator<NameTagBean> CREATOR = new Creator<NameTagBean>() {
        @Override
        public NameTagBean createFromParcel(Parcel in) {
            return new NameTagBean(in);
        }

        @Override
        public NameTagBean[] newArray(int size) {
            return new NameTagBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public NameTagBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(description_name);
    }
}
