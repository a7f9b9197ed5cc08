/*
 * Records one user's purchased companionship on a service package, including the package itself,
 * timing, order and price. status 1 means in service. getLeft_free_count reports 0 in any other
 * state, so expired or unpaid records show no free consultations. The record is Parcelable, with
 * its own fixed field order.
 */
package cn.sylatec.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户伴随详情
 */

public class DoctorCardDetailForUserBean implements Parcelable {
  //用户伴随记录id
  public int id;
  //剩余免费次数
  public int left_free_count;
  //对应的服务包
  public DoctorCardDetailBean vip_card_base_out;
  //伴随创建时间
  public String create_time_str;
  //订单id
  public int unified_order_id;
  //伴随服务结束时间
  public String end_time_str;
  //对应的服务包ID
  public int vip_card_base_id;
  //用户伴随服务状态，1 为使用中
  public int status;
  //服务包单价
  public int price;

  /**
   * For example, a status of 2 with left_free_count 3 returns 0, and a status of 1 returns 3.
   */
  public int getLeft_free_count() {
    return status != 1 ? 0 : left_free_count;
  }

  public boolean isInService() {
    return status == 1;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The nested package is written first and read first, using DoctorCardDetailBean's class
    // loader. The rest follows the same order in both methods, which differs from the declaration
    // order.
    dest.writeParcelable(this.vip_card_base_out, flags);
    dest.writeInt(this.left_free_count);
    dest.writeInt(this.id);
    dest.writeInt(this.unified_order_id);
    dest.writeInt(this.vip_card_base_id);
    dest.writeInt(this.status);
    dest.writeInt(this.price);
    dest.writeString(this.create_time_str);
    dest.writeString(this.end_time_str);
  }

  public DoctorCardDetailForUserBean() {
  }

  /**
   * Must read in exactly the order writeToParcel writes. A mismatch assigns values to the wrong
   * fields without any error.
   */
  protected DoctorCardDetailForUserBean(Parcel in) {
    this.vip_card_base_out = in.readParcelable(DoctorCardDetailBean.class.getClassLoader());
    this.left_free_count = in.readInt();
    this.id = in.readInt();
    this.unified_order_id = in.readInt();
    this.vip_card_base_id = in.readInt();
    this.status = in.readInt();
    this.price = in.readInt();
    this.create_time_str = in.readString();
    this.end_time_str = in.readString();
  }

  public static final Parcelable.Creator<DoctorCardDetailForUserBean> CREATOR =
      new Parcelable.Creator<DoctorCardDetailForUserBean>() {
        @Override
        public DoctorCardDetailForUserBean createFromParcel(Parcel source) {
          return new DoctorCardDetailForUserBean(source);
        }

        @Override
        public DoctorCardDetailForUserBean[] newArray(int size) {
          return new DoctorCardDetailForUserBean[size];
        }
      };
}
