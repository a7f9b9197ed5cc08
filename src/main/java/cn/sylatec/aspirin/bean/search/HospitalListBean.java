/*
 * Holds one hospital search hit: its section, hospital name and id, grade and address, plus the
 * index string the search returns. It is Parcelable so lists of these can be passed between
 * Android components. The Parcel constructor reads the fields in the order writeToParcel writes
 * them.
 */
package cn.sylatec.aspirin.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

public class HospitalListBean implements Parcelable {
    /**
     * index : 3
     * id : 0
     * section : 普外科
     * section_id : 0
     * hospital_id : 0
     * hospital_grade : 三级甲等
     */

    public String index;
    public String id;
    public String section;
    public int section_id;
    public String hospital_name;
    public int hospital_id;
    public String hospital_grade;
    public String address;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings and ints are interleaved here. The constructor must call readString and readInt
        // at the same positions, or section_id and hospital_id would be read from string slots.
        dest.writeString(this.index);
        dest.writeString(this.id);
        dest.writeString(this.section);
        dest.writeInt(this.section_id);
        dest.writeString(this.hospital_name);
        dest.writeInt(this.hospital_id);
        dest.writeString(this.hospital_grade);
        dest.writeString(this.address);
    }

    public HospitalListBean() {
    }

    /**
     * Rebuilds an instance in the write order: index, id, section, section_id, hospital_name,
     * hospital_id, hospital_grade, address.
     */
    protected HospitalListBean(Parcel in) {
        this.index = in.readString();
        this.id = in.readString();
        this.section = in.readString();
        this.section_id = in.readInt();
        this.hospital_name = in.readString();
        this.hospital_id = in.readInt();
        this.hospital_grade = in.readString();
        this.address = in.readString();
    }

    public static final Creator<HospitalListBean> CREATOR = new Creator<HospitalListBean>() {
        @Override
        public HospitalListBean createFromParcel(Parcel source) {
            return new HospitalListBean(source);
        }

        @Override
        public HospitalListBean[] newArray(int size) {
            return new HospitalListBean[size];
        }
    };
}
