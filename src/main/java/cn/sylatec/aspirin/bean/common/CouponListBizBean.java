/*
 * Holds one user coupon for a specific business flow (amounts, validity type and timestamps, owner
 * and target user, usage limits, status flags, tags and nested target details) and implements
 * Parcelable. writeToParcel writes every field in declaration order, and the Parcel constructor
 * reads them back in that same order, handing each nested target bean to its own CREATOR through
 * readParcelable. The CouponType enum travels as its ordinal, and the tag list travels through the
 * string-list calls.
 */
package cn.sylatec.aspirin.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.bean.CouponType;

import java.util.List;

/**
 * 根据具体的业务放的优惠券类
 */
public class CouponListBizBean implements Parcelable {
  public String card_id; // 用户优惠券id
  /**
   * The value is an int count of fen, so 500 stands for 5.00 yuan.
   */
  public int reduce_cost; // 赠券面值 单位：分
  public int date_type; // 券类型，0-指定时段有效，1-指定天数有效
  public int user_id;
  public String simuid;
  public int target_user_id;
  public String target_simuid;
  public String encrypt_code; // 用于唯一校验优惠券的密文id
  public int unified_order_id; // 使用用户优惠券后的订单
  public int can_consume; // 是否可用 0-不可用，1-可用
  public long begin_timestamp;
  public long end_timestamp;
  public String name;
  public CouponType type;
  public int least_cost;
  public int max_reduce_cost;
  public int reduce_cost_type;
  public int discount;
  public int target_limit;
  public String target_limit_detail;
  public int target_object_type_limit;
  public int question_limit;
  public int new_status;
  public int use_status;
  public CouponTargetUserBean target_user;
  public CouponTargetDetailMapBean target_detail_map;
  public boolean expired;
  public String code;
  public int get_limit;
  public List<String> tags;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.card_id);
    dest.writeInt(this.reduce_cost);
    dest.writeInt(this.date_type);
    dest.writeInt(this.user_id);
    dest.writeString(this.simuid);
    dest.writeInt(this.target_user_id);
    dest.writeString(this.target_simuid);
    dest.writeString(this.encrypt_code);
    dest.writeInt(this.unified_order_id);
    dest.writeInt(this.can_consume);
    dest.writeLong(this.begin_timestamp);
    dest.writeLong(this.end_timestamp);
    dest.writeString(this.name);
    // The enum is stored as its ordinal. A null type is written as -1 and reads back as null.
    dest.writeInt(this.type == null ? -1 : this.type.ordinal());
    dest.writeInt(this.least_cost);
    dest.writeInt(this.max_reduce_cost);
    dest.writeInt(this.reduce_cost_type);
    dest.writeInt(this.discount);
    dest.writeInt(this.target_limit);
    dest.writeString(this.target_limit_detail);
    dest.writeInt(this.target_object_type_limit);
    dest.writeInt(this.question_limit);
    dest.writeInt(this.new_status);
    dest.writeInt(this.use_status);
    // writeParcelable records each nested bean's class, so a null target_user or target_detail_map
    // reads back as null. The reader passes each class's own loader.
    dest.writeParcelable(this.target_user, flags);
    dest.writeParcelable(this.target_detail_map, flags);
    dest.writeByte(this.expired ? (byte) 1 : (byte) 0);
    dest.writeString(this.code);
    dest.writeInt(this.get_limit);
    // writeStringList pairs with createStringArrayList in the reader: a null list reads back as
    // null, and any other list reads back as a new ArrayList.
    dest.writeStringList(this.tags);
  }

  public CouponListBizBean() {
  }

  /**
   * Must read in exactly the order writeToParcel writes. For example, skipping the readInt for
   * get_limit would make createStringArrayList take that int as the list length.
   */
  protected CouponListBizBean(Parcel in) {
    this.card_id = in.readString();
    this.reduce_cost = in.readInt();
    this.date_type = in.readInt();
    this.user_id = in.readInt();
    this.simuid = in.readString();
    this.target_user_id = in.readInt();
    this.target_simuid = in.readString();
    this.encrypt_code = in.readString();
    this.unified_order_id = in.readInt();
    this.can_consume = in.readInt();
    this.begin_timestamp = in.readLong();
    this.end_timestamp = in.readLong();
    this.name = in.readString();
    int tmpType = in.readInt();
    // CouponType.values() is indexed by the stored ordinal, so the writer and the reader need the
    // same constant order. An ordinal outside the array throws ArrayIndexOutOfBoundsException.
    this.type = tmpType == -1 ? null : CouponType.values()[tmpType];
    this.least_cost = in.readInt();
    this.max_reduce_cost = in.readInt();
    this.reduce_cost_type = in.readInt();
    this.discount = in.readInt();
    this.target_limit = in.readInt();
    this.target_limit_detail = in.readString();
    this.target_object_type_limit = in.readInt();
    this.question_limit = in.readInt();
    this.new_status = in.readInt();
    this.use_status = in.readInt();
    this.target_user = in.readParcelable(CouponTargetUserBean.class.getClassLoader());
    this.target_detail_map = in.readParcelable(CouponTargetDetailMapBean.class.getClassLoader());
    this.expired = in.readByte() != 0;
    this.code = in.readString();
    this.get_limit = in.readInt();
    this.tags = in.createStringArrayList();
  }

  public static final Parcelable.Creator<CouponListBizBean> CREATOR =
      new Parcelable.Creator<CouponListBizBean>() {
        @Override
        public CouponListBizBean createFromParcel(Parcel source) {
          return new CouponListBizBean(source);
        }

        @Override
        public CouponListBizBean[] newArray(int size) {
          return new CouponListBizBean[size];
        }
      };
}
