/*
 * Describes one hospital (id, name, address, phone values, coordinate strings, tags and a tier
 * flag) and carries it as a Parcelable. writeToParcel and the Parcel constructor handle the fields
 * in one matching order, and DoctorFullBean nests it through writeParcelable.
 */
package cn.sylatec.aspirin.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class HospitalInfoBean implements Parcelable {
    public int id;
    public String name;
    public String address;
    public String phone;
    /**
     * Parcelled with writeStringList and createStringArrayList; a null list is written as length
     * -1 and reads back as null.
     */
    public List<String> phone_array;
    public String loc_gcj02_lng;
    public String loc_gcj02_lat;
    public List<NameTagBean> tags;
    public boolean tertiary_hospital;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeString(this.phone);
        dest.writeStringList(this.phone_array);
        dest.writeString(this.loc_gcj02_lng);
        dest.writeString(this.loc_gcj02_lat);
        // Written as a typed list, so the constructor needs NameTagBean.CREATOR to rebuild the
        // tags.
        dest.writeTypedList(this.tags);
        dest.writeByte(this.tertiary_hospital ? (byte) 1 : (byte) 0);
    }

    /**
     * Leaves every field at 0, null or false until set.
     */
    public HospitalInfoBean() {
    }

    protected HospitalInfoBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.address = in.readString();
        this.phone = in.readString();
        this.phone_array = in.createStringArrayList();
        this.loc_gcj02_lng = in.readString();
        this.loc_gcj02_lat = in.readString();
        this.tags = in.createTypedArrayList(NameTagBean.CREATOR);
        // Last read to match the last write; the flag travels as one byte and any non-zero value
        // decodes as true.
        this.tertiary_hospital = in.readByte() != 0;
    }

    public static final Creator<HospitalInfoBean> CREATOR = new Creator<HospitalInfoBean>() {
        @Override
        public HospitalInfoBean createFromParcel(Parcel source) {
            return new HospitalInfoBean(source);
        }

        @Override
        public HospitalInfoBean[] newArray(int size) {
            return new HospitalInfoBean[size];
        }
    };
}
