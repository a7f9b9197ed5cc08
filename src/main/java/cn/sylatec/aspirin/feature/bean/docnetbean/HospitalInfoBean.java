/*
 * Holds a hospital's name, address, phone data, location strings, tags and a tertiary flag, and
 * makes them Parcelable so DoctorFullBean can nest it as hospital_info.
 */
package cn.sylatec.aspirin.feature.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HospitalInfoBean implements Parcelable {
    public int id;
    public String name;
    public String address;
    public String phone;
    public List<String> phone_array;
    public String loc_gcj02_lng;
    public String loc_gcj02_lat;
    public List<NameTagBean> tags;
    public boolean tertiary_hospital;

    public HospitalInfoBean() {
    }

    /**
     * Reads fields in writeToParcel's order; a mismatch shifts every later field.
     */
    protected HospitalInfoBean(Parcel in) {
        id = in.readInt();
        name = in.readString();
        address = in.readString();
        phone = in.readString();
        // createStringArrayList pairs with writeStringList; a list written as null comes back as
        // null.
        phone_array = in.createStringArrayList();
        // Both location values stay strings here; nothing parses them.
        loc_gcj02_lng = in.readString();
        loc_gcj02_lat = in.readString();
        // Tags are rebuilt through NameTagBean.CREATOR, matching writeTypedList.
        tags = in.createTypedArrayList(NameTagBean.CREATOR);
        tertiary_hospital = in.readByte() != 0;
    }

    public static final Creator<HospitalInfoBean> CREATOR = new Creator<HospitalInfoBean>() {
        @Override
        public HospitalInfoBean createFromParcel(Parcel in) {
            return new HospitalInfoBean(in);
        }

        @Override
        public HospitalInfoBean[] newArray(int size) {
            return new HospitalInfoBean[size];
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
        dest.writeString(address);
        dest.writeString(phone);
        dest.writeStringList(phone_array);
        dest.writeString(loc_gcj02_lng);
        dest.writeString(loc_gcj02_lat);
        dest.writeTypedList(tags);
        // The flag is one byte, 1 for true and 0 for false; the reader treats any nonzero byte as
        // true.
        dest.writeByte((byte) (tertiary_hospital ? 1 : 0));
    }
}
