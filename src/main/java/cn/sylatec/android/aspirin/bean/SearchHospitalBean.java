/*
 * Holds one hospital search hit, naming a hospital and a section of it, and parcels its five
 * fields in a fixed order. The id is kept as a string while the hospital and section ids are ints.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchHospitalBean implements Parcelable {
    private String id;
    private String hospital_name;
    private int section_id;
    private int hospital_id;
    private String section;

    public void setId(String id) {
        this.id = id;
    }

    public void setHospital_name(String hospital_name) {
        this.hospital_name = hospital_name;
    }

    public void setSection_id(int section_id) {
        this.section_id = section_id;
    }

    public void setHospital_id(int hospital_id) {
        this.hospital_id = hospital_id;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public String getId() {
        return id;
    }

    public String getHospital_name() {
        return hospital_name;
    }

    public int getSection_id() {
        return section_id;
    }

    public int getHospital_id() {
        return hospital_id;
    }

    public String getSection() {
        return section;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is string, string, int, int, string; the parcel constructor mirrors it
        // exactly, and a mismatch would misread every field after it.
        dest.writeString(this.id);
        dest.writeString(this.hospital_name);
        dest.writeInt(this.section_id);
        dest.writeInt(this.hospital_id);
        dest.writeString(this.section);
    }

    /**
     * Empty instance for filling through setters.
     */
    public SearchHospitalBean() {
    }

    protected SearchHospitalBean(Parcel in) {
        this.id = in.readString();
        this.hospital_name = in.readString();
        this.section_id = in.readInt();
        this.hospital_id = in.readInt();
        this.section = in.readString();
    }

    /**
     * Android looks up this field to rebuild instances and typed arrays from a parcel.
     */
    public static final Creator<SearchHospitalBean> CREATOR = new Creator<SearchHospitalBean>() {
        @Override
        public SearchHospitalBean createFromParcel(Parcel source) {
            return new SearchHospitalBean(source);
        }

        @Override
        public SearchHospitalBean[] newArray(int size) {
            return new SearchHospitalBean[size];
        }
    };
}
