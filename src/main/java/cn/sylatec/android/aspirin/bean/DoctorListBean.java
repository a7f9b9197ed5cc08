/*
 * Carries a doctor entry (id, jobtitle_type, jobtitle_type_name, name, tag_names) and implements
 * Android's Parcelable. CREATOR builds an instance through the protected Parcel constructor, which
 * reads the fields in exactly the order writeToParcel writes them.
 */
package cn.sylatec.android.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorListBean implements Parcelable {
    private int id;
    private int jobtitle_type;
    private String jobtitle_type_name;
    private String name;
    /**
     * A single String holding whatever was set; it is not split into a list here.
     */
    private String tag_names;

    public void setId(int id) {
        this.id = id;
    }

    public void setJobtitle_type(int jobtitle_type) {
        this.jobtitle_type = jobtitle_type;
    }

    public void setJobtitle_type_name(String jobtitle_type_name) {
        this.jobtitle_type_name = jobtitle_type_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag_names(String tag_names) {
        this.tag_names = tag_names;
    }

    public int getId() {
        return id;
    }

    public int getJobtitle_type() {
        return jobtitle_type;
    }

    public String getJobtitle_type_name() {
        return jobtitle_type_name;
    }

    public String getName() {
        return name;
    }

    public String getTag_names() {
        return tag_names;
    }

    @Override
    public int describeContents() {
        // Returns 0, declaring no special contents such as file descriptors in the written data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as two ints, then three Strings. Swapping, say, name and tag_names here without
        // doing the same in the Parcel constructor would not fail at runtime; the rebuilt object
        // would just hold the two values exchanged.
        dest.writeInt(this.id);
        dest.writeInt(this.jobtitle_type);
        dest.writeString(this.jobtitle_type_name);
        dest.writeString(this.name);
        dest.writeString(this.tag_names);
    }

    public DoctorListBean() {
    }

    protected DoctorListBean(Parcel in) {
        this.id = in.readInt();
        this.jobtitle_type = in.readInt();
        this.jobtitle_type_name = in.readString();
        this.name = in.readString();
        this.tag_names = in.readString();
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
