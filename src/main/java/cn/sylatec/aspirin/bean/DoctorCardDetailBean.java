/*
 * Holds the details of a doctor's service package together with the current user's standing on it.
 * The helper methods read current_user_card_status: 1 means bought and 0 means waiting for
 * payment. The free-count getter hides the count unless the card is bought. The bean and its three
 * nested beans are Parcelable, each writing and reading its fields in one fixed order that both
 * sides must keep.
 */
package cn.sylatec.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.bean.docnetbean.DoctorFullBean;

import java.util.ArrayList;

/**
 * 医生服务包详情
 */

public class DoctorCardDetailBean implements Parcelable {

  public int id;
  public String valid_period_str;
  public TimeLimitBean time_limit;
  public PreferentialPolicyBean preferential_policy;
  public String name;
  public int sold_count;
  public int price;
  public int doctor_user_id;
  /**
   * Timestamps are stored as int, matching the writeInt and readInt calls in the parcel methods.
   */
  public int modify_timestamp;
  public int status;
  public int max_available_num;
  public int stock_count;
  public String tag;
  /**
   * Raw server value; read it through getCurrent_user_left_free_count, which masks it when the
   * card is not bought.
   */
  public int current_user_left_free_count;
  public int current_user_card_status;
  public PriceDiscountBean price_discount;
  public int create_timestamp;
  public int current_user_vip_card_user_id;
  public String current_user_vip_card_user_end_time_str;
  public ArrayList<DoctorCardRightItem> right_items;

  public DoctorFullBean doctor;

  /**
   * The package id is exposed under a second name; the getter and setter both work on id.
   */
  public int getVip_card_base_id() {
    return id;
  }

  public void setVip_card_base_id(int vip_card_base_id) {
    this.id = vip_card_base_id;
  }

  public boolean hasBuyDoctorCard() {
    return current_user_card_status == 1;
  }

  /**
   * This is the negation of hasBuyDoctorCard, so a status of 0 (waiting for payment) also counts
   * as not bought.
   */
  public boolean notBuyDoctorCard() {
    return current_user_card_status != 1;
  }

  public boolean isWaitPay() {
    return current_user_card_status == 0;
  }

  /**
   * Zero or a negative stock_count both count as out of stock.
   */
  public boolean hasStock() {
    return stock_count > 0;
  }

  public int getCurrent_user_left_free_count() {
    // For example, a status of 0 with a stored count of 5 returns 0, and a status of 1 returns 5.
    return notBuyDoctorCard() ? 0 : current_user_left_free_count;
  }

  /**
   * Validity rule of the package. Its three fields are written and read in declaration order.
   */
  public static class TimeLimitBean implements Parcelable {

    public int limit_type;
    public int valid_period;
    public String time_unit;

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.limit_type);
      dest.writeInt(this.valid_period);
      dest.writeString(this.time_unit);
    }

    public TimeLimitBean() {
    }

    protected TimeLimitBean(Parcel in) {
      this.limit_type = in.readInt();
      this.valid_period = in.readInt();
      this.time_unit = in.readString();
    }

    public static final Parcelable.Creator<TimeLimitBean> CREATOR =
        new Parcelable.Creator<TimeLimitBean>() {
          @Override
          public TimeLimitBean createFromParcel(Parcel source) {
            return new TimeLimitBean(source);
          }

          @Override
          public TimeLimitBean[] newArray(int size) {
            return new TimeLimitBean[size];
          }
        };
  }

  /**
   * Package-wide benefits: the number of free consultations and the default discount rate applied
   * afterwards.
   */
  public static class PreferentialPolicyBean implements Parcelable {

    public int free_count;
    public int default_discount_rate;

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(this.free_count);
      dest.writeInt(this.default_discount_rate);
    }

    public PreferentialPolicyBean() {
    }

    protected PreferentialPolicyBean(Parcel in) {
      this.free_count = in.readInt();
      this.default_discount_rate = in.readInt();
    }

    public static final Parcelable.Creator<PreferentialPolicyBean> CREATOR =
        new Parcelable.Creator<PreferentialPolicyBean>() {
          @Override
          public PreferentialPolicyBean createFromParcel(Parcel source) {
            return new PreferentialPolicyBean(source);
          }

          @Override
          public PreferentialPolicyBean[] newArray(int size) {
            return new PreferentialPolicyBean[size];
          }
        };
  }

  public static class PriceDiscountBean implements Parcelable {

    public int discount_rate;
    public String discount_rate_str;
    public int ori_price;

    public PriceDiscountBean() {
    }

    @Override
    public int describeContents() {
      return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      // Fields are written in the order ori_price, discount_rate_str, discount_rate, not in
      // declaration order. The Parcel constructor reads in the same order, so the two must change
      // together.
      dest.writeInt(this.ori_price);
      dest.writeString(this.discount_rate_str);
      dest.writeInt(this.discount_rate);
    }

    protected PriceDiscountBean(Parcel in) {
      this.ori_price = in.readInt();
      this.discount_rate_str = in.readString();
      this.discount_rate = in.readInt();
    }

    public static final Parcelable.Creator<PriceDiscountBean> CREATOR =
        new Parcelable.Creator<PriceDiscountBean>() {
          @Override
          public PriceDiscountBean createFromParcel(Parcel source) {
            return new PriceDiscountBean(source);
          }

          @Override
          public PriceDiscountBean[] newArray(int size) {
            return new PriceDiscountBean[size];
          }
        };
  }

  public DoctorCardDetailBean() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * The order here defines the parcel format and is repeated one for one in the Parcel
   * constructor. writeParcelable records each nested object's class, so nested beans may be null
   * and come back as null.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.valid_period_str);
    dest.writeString(this.name);
    dest.writeString(this.tag);
    dest.writeInt(this.status);
    dest.writeParcelable(this.preferential_policy, flags);
    dest.writeParcelable(this.time_limit, flags);
    dest.writeInt(this.price);
    dest.writeInt(this.doctor_user_id);
    dest.writeInt(this.sold_count);
    dest.writeInt(this.stock_count);
    dest.writeInt(this.create_timestamp);
    dest.writeInt(this.modify_timestamp);
    // doctor is written the same way as the other nested beans, so DoctorFullBean must itself be
    // Parcelable.
    dest.writeParcelable(this.doctor, flags);
    dest.writeInt(this.max_available_num);
    // writeTypedList writes only the item contents without class names. It is paired with
    // createTypedArrayList using DoctorCardRightItem.CREATOR, and a null list comes back as null.
    dest.writeTypedList(this.right_items);
    dest.writeInt(this.current_user_card_status);
    dest.writeInt(this.current_user_left_free_count);
    dest.writeParcelable(this.price_discount, flags);
    dest.writeString(this.current_user_vip_card_user_end_time_str);
    dest.writeInt(this.current_user_vip_card_user_id);
  }

  protected DoctorCardDetailBean(Parcel in) {
    this.id = in.readInt();
    this.valid_period_str = in.readString();
    this.name = in.readString();
    this.tag = in.readString();
    this.status = in.readInt();
    // Each nested bean is read with its own class's loader, so its CREATOR can be found when
    // unparcelling.
    this.preferential_policy = in.readParcelable(PreferentialPolicyBean.class.getClassLoader());
    this.time_limit = in.readParcelable(TimeLimitBean.class.getClassLoader());
    this.price = in.readInt();
    this.doctor_user_id = in.readInt();
    this.sold_count = in.readInt();
    this.stock_count = in.readInt();
    this.create_timestamp = in.readInt();
    this.modify_timestamp = in.readInt();
    this.doctor = in.readParcelable(DoctorFullBean.class.getClassLoader());
    this.max_available_num = in.readInt();
    this.right_items = in.createTypedArrayList(DoctorCardRightItem.CREATOR);
    this.current_user_card_status = in.readInt();
    this.current_user_left_free_count = in.readInt();
    this.price_discount = in.readParcelable(PriceDiscountBean.class.getClassLoader());
    this.current_user_vip_card_user_end_time_str = in.readString();
    this.current_user_vip_card_user_id = in.readInt();
  }

  public static final Parcelable.Creator<DoctorCardDetailBean> CREATOR =
      new Parcelable.Creator<DoctorCardDetailBean>() {
        @Override
        public DoctorCardDetailBean createFromParcel(Parcel source) {
          return new DoctorCardDetailBean(source);
        }

        @Override
        public DoctorCardDetailBean[] newArray(int size) {
          return new DoctorCardDetailBean[size];
        }
      };
}
