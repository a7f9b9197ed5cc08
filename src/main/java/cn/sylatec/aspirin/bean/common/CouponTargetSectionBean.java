/*
 * Holds a coupon's target section as an int id and a name, and implements Parcelable so it can
 * nest in CouponTargetDetailMapBean. writeToParcel writes the id and then the name, and CREATOR
 * rebuilds the object through the Parcel constructor, which reads them in that same order.
 */
package cn.sylatec.aspirin.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponTargetSectionBean implements Parcelable {
  public int id;
  public String name;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.name);
  }

  public CouponTargetSectionBean() {
  }

  protected CouponTargetSectionBean(Parcel in) {
    this.id = in.readInt();
    this.name = in.readString();
  }

  public static final Parcelable.Creator<CouponTargetSectionBean> CREATOR = new Parcelable.Creator<CouponTargetSectionBean>() {
    @Override
    public CouponTargetSectionBean createFromParcel(Parcel source) {
      return new CouponTargetSectionBean(source);
    }

    @Override
    public CouponTargetSectionBean[] newArray(int size) {
      return new CouponTargetSectionBean[size];
    }
  };
}
