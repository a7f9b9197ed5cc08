/*
 * Holds one postal address record with its owner, recipient, region ids and names, status and
 * timestamps, and lets Android pass it between components as a Parcelable. The parcel constructor
 * reads fields in exactly the order writeToParcel writes them, and CREATOR connects the two for
 * the framework.
 */
package cn.sylatec.aspirin.store.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressBean implements Parcelable {

    public int id;
    public int user_id;
    public String consignee;
    public String phone_number;
    public String province_id;
    public String city_id;
    public String district_id;
    public String province;
    public String city;
    public String district;
    public String sub_district;
    public String detail_address;
    public int status;
    public String postcode;
    public String create_time;
    public String modify_time;

    /**
     * Defaults to 1 and, unlike the other display-only state, is carried through the parcel too,
     * so a copy keeps whatever value the sender set.
     */
    public int layoutId = 1;

    public AddressBean() {
    }

    /**
     * Reads values by position. The sequence must match writeToParcel field for field. Adding,
     * removing or reordering one read without the matching write shifts every later field and
     * mixes ints with strings.
     */
    protected AddressBean(Parcel in) {
        id = in.readInt();
        user_id = in.readInt();
        consignee = in.readString();
        phone_number = in.readString();
        province_id = in.readString();
        city_id = in.readString();
        district_id = in.readString();
        province = in.readString();
        city = in.readString();
        district = in.readString();
        sub_district = in.readString();
        detail_address = in.readString();
        status = in.readInt();
        postcode = in.readString();
        create_time = in.readString();
        modify_time = in.readString();
        layoutId = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(user_id);
        dest.writeString(consignee);
        dest.writeString(phone_number);
        dest.writeString(province_id);
        dest.writeString(city_id);
        dest.writeString(district_id);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(district);
        dest.writeString(sub_district);
        dest.writeString(detail_address);
        dest.writeInt(status);
        dest.writeString(postcode);
        dest.writeString(create_time);
        dest.writeString(modify_time);
        dest.writeInt(layoutId);
    }

    public static final Creator<AddressBean> CREATOR = new Creator<AddressBean>() {
        @Override
        public AddressBean createFromParcel(Parcel in) {
            return new AddressBean(in);
        }

        @Override
        public AddressBean[] newArray(int size) {
            return new AddressBean[size];
        }
    };
}
