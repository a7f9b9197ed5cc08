/*
 * Carries one course's data between Android components as a Parcelable: title, images, prices,
 * cashback, doctor, duration, counters, flags, category list, syllabus, recommendations and
 * bargain deadline. writeToParcel flattens every field in a fixed order, and the Parcel
 * constructor reads them back in exactly that order. CREATOR is the entry point Android uses to
 * rebuild the object from a Parcel. The nested CourseDesc, CourseCategoryBean, BannerBean and
 * DoctorFullBean values go through their own CREATORs or class loader, so each must itself be
 * Parcelable.
 */
package cn.sylatec.aspirin.feature.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylatec.aspirin.bean.common.CourseCategoryBean;
import cn.sylatec.aspirin.feature.bean.docnetbean.DoctorFullBean;

import java.util.List;

/**
 * @description 课程基础数据
 */
public class CourseBean implements Parcelable {
  public int id;
  /** 课程名 */
  public String name;
  /** 课程Logo */
  public String image;
  /** 课程封面 */
  public String small_image;
  /** 原价 */
  public int origin_price;
  /** 优惠后价格 */
  public int price;
  /** 砍价价格 */
  public int cashback_price;
  /** 返现率 */
  public int cashback_percent;
  /** 精确返现金额 */
  public int cashback;
  /** 课程医生ID */
  public int doctor_user_id;
  /** 医生信息 */
  public DoctorFullBean doctor;
  public String doctor_desc;
  /** 课程总时长 */
  public int total_duration;
  public String total_duration_str;
  public int status;
  public float average_rank;
  public int buy_count;
  /** 总提问数量（当前默认课程参与人数 */
  public int ask_count;
  public int total_comment;
  public int card_left;
  /** 是否免单 */
  public String card_id;
  /** 是否首购新课 */
  public int new_status;
  public int hot_status;
  public int top_status;
  /** 分类类型列表 */
  public List<CourseCategoryBean> iterm_types;
  /** 课程简介 */
  public List<String> info;
  /** 课程目录 */
  public List<CourseDesc> course_desc_list;
  /** 推荐课程 */
  public List<BannerBean> feed_infos;
  /** 助力砍价结束时间 */
  public long bargain_end_timestamp;

  public CourseBean() {
  }

  /**
   * Returns 0 because no field holds a file descriptor.
   */
  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes price before origin_price, which is not declaration order; any field added or moved
   * here must be mirrored at the same position in the Parcel constructor, or every later read
   * shifts.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.name);
    dest.writeString(this.image);
    dest.writeString(this.small_image);
    dest.writeInt(this.price);
    dest.writeInt(this.origin_price);
    dest.writeInt(this.cashback_price);
    dest.writeInt(this.cashback_percent);
    dest.writeInt(this.cashback);
    dest.writeInt(this.doctor_user_id);
    dest.writeString(this.doctor_desc);
    dest.writeInt(this.total_duration);
    dest.writeString(this.total_duration_str);
    dest.writeInt(this.status);
    dest.writeInt(this.buy_count);
    dest.writeInt(this.ask_count);
    dest.writeString(this.card_id);
    dest.writeInt(this.new_status);
    dest.writeInt(this.card_left);
    dest.writeInt(this.hot_status);
    dest.writeInt(this.top_status);
    // A null list is written as a length of -1, so createTypedArrayList gives back null rather
    // than an empty list.
    dest.writeTypedList(this.iterm_types);
    dest.writeInt(this.total_comment);
    dest.writeFloat(this.average_rank);
    // Writes the concrete class name ahead of the contents, so a null doctor round-trips as null.
    dest.writeParcelable(this.doctor, flags);
    dest.writeTypedList(this.course_desc_list);
    dest.writeStringList(this.info);
    dest.writeTypedList(this.feed_infos);
    dest.writeLong(this.bargain_end_timestamp);
  }

  /**
   * Reads the fields in the same sequence writeToParcel writes them; Android reaches it only
   * through CREATOR.
   */
  protected CourseBean(Parcel in) {
    this.id = in.readInt();
    this.name = in.readString();
    this.image = in.readString();
    this.small_image = in.readString();
    this.price = in.readInt();
    this.origin_price = in.readInt();
    this.cashback_price = in.readInt();
    this.cashback_percent = in.readInt();
    this.cashback = in.readInt();
    this.doctor_user_id = in.readInt();
    this.doctor_desc = in.readString();
    this.total_duration = in.readInt();
    this.total_duration_str = in.readString();
    this.status = in.readInt();
    this.buy_count = in.readInt();
    this.ask_count = in.readInt();
    this.card_id = in.readString();
    this.new_status = in.readInt();
    this.card_left = in.readInt();
    this.hot_status = in.readInt();
    this.top_status = in.readInt();
    // Needs CourseCategoryBean.CREATOR to rebuild each element of the list.
    this.iterm_types = in.createTypedArrayList(CourseCategoryBean.CREATOR);
    this.total_comment = in.readInt();
    this.average_rank = in.readFloat();
    // The DoctorFullBean class loader lets readParcelable resolve the class name stored by
    // writeParcelable.
    this.doctor = in.readParcelable(DoctorFullBean.class.getClassLoader());
    this.course_desc_list = in.createTypedArrayList(CourseDesc.CREATOR);
    this.info = in.createStringArrayList();
    this.feed_infos = in.createTypedArrayList(BannerBean.CREATOR);
    this.bargain_end_timestamp = in.readLong();
  }

  /**
   * Android finds this static field by the name CREATOR when it unparcels, so renaming it breaks
   * reading.
   */
  public static final Creator<CourseBean> CREATOR = new Creator<CourseBean>() {
    @Override public CourseBean createFromParcel(Parcel source) {
      return new CourseBean(source);
    }

    @Override public CourseBean[] newArray(int size) {
      return new CourseBean[size];
    }
  };
}
