/*
 * A postal address that Android can pass between components as a Parcelable. writeToParcel and the
 * Parcel constructor handle the same sixteen data fields plus layoutId, in the same order. A new
 * field must be added to both methods at the same position, or every later field reads the wrong
 * value.
 */
package cn.sylatec.aspirin.bean.store;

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
   * Defaults to 1 for instances built in code. It is parcelled too, so the Parcel constructor
   * overwrites it with the sent value.
   */
  public int layoutId = 1;

  /**
   * Reads fields in exactly the order writeToParcel writes them: int, int, eleven strings, int,
   * three strings, int.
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

  /**
   * Android uses this to rebuild instances and typed arrays from a Parcel. The field must stay
   * public static and named CREATOR.
   */
  public static final Parcelable.Creator<AddressBean> CREATOR = new Parcelable.Creator<AddressBean>() {
    @Override
    public AddressBean createFromParcel(Parcel in) {
      return new AddressBean(in);
    }

    @Override
    public AddressBean[] newArray(int size) {
      return new AddressBean[size];
    }
  };

  /**
   * Builds an empty address; layoutId is still 1.
   */
  public AddressBean() {
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * flags is not used.
   */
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
}
