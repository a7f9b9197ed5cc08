/*
 * Pairs a coupon's target user and target section, both Parcelable, and is itself Parcelable so it
 * can nest inside CouponListBizBean. Each nested bean is written with writeParcelable and read
 * with readParcelable using that bean's own class loader, user first and then section. Either one
 * may be null and reads back as null.
 */
package cn.sylatec.aspirin.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponTargetDetailMapBean implements Parcelable {
  public CouponTargetUserBean target_user;
  public CouponTargetSectionBean target_section;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.target_user, flags);
    dest.writeParcelable(this.target_section, flags);
  }

  public CouponTargetDetailMapBean() {
  }

  protected CouponTargetDetailMapBean(Parcel in) {
    this.target_user = in.readParcelable(CouponTargetUserBean.class.getClassLoader());
    this.target_section = in.readParcelable(CouponTargetSectionBean.class.getClassLoader());
  }

  public static final Parcelable.Creator<CouponTargetDetailMapBean> CREATOR =
      new Parcelable.Creator<CouponTargetDetailMapBean>() {
        @Override
        public CouponTargetDetailMapBean createFromParcel(Parcel source) {
          return new CouponTargetDetailMapBean(source);
        }

        @Override
        public CouponTargetDetailMapBean[] newArray(int size) {
          return new CouponTargetDetailMapBean[size];
        }
      };
}
