/*
 * Describes a recommended care entry: a nested DoctorFullBean plus ids, prices, stock counts,
 * status, a creation time and two recommendation texts. It passes through a Parcel, where
 * writeToParcel and the protected constructor handle fourteen fields in one fixed order. The
 * parcel carries no field markers, so any field that is added, removed or moved must change on
 * both sides together, or later values are read into the wrong fields.
 */
package cn.sylatec.aspirin.bean.docnetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class VolunteerCareRecommendBean implements Parcelable {

  public DoctorFullBean doctor;
  public int id;
  public String simuid;
  public int user_id;
  public int pay_price;//单价 单位：分
  public int reward_price;
  public int status;//1:正常 2:终止
  public String create_time;
  public int used_count;
  public int available_stock;//剩余名额数
  public int total_stock;//分配名额总数
  public int activity_id;//活动id
  public String recommend_title;
  public String recommend_sub_heading;

  public VolunteerCareRecommendBean() {
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // Writes the doctor as a nested Parcelable together with its class name so it can be rebuilt.
    // A null doctor is written as null and read back as null.
    dest.writeParcelable(this.doctor, flags);
    dest.writeInt(this.id);
    dest.writeString(this.simuid);
    dest.writeInt(this.user_id);
    dest.writeInt(this.pay_price);
    dest.writeInt(this.reward_price);
    dest.writeInt(this.status);
    dest.writeString(this.create_time);
    dest.writeInt(this.used_count);
    dest.writeInt(this.available_stock);
    dest.writeInt(this.total_stock);
    dest.writeInt(this.activity_id);
    dest.writeString(this.recommend_title);
    dest.writeString(this.recommend_sub_heading);
  }

  protected VolunteerCareRecommendBean(Parcel in) {
    // Passes DoctorFullBean's class loader so that the nested object's class can be found when it
    // is rebuilt.
    this.doctor = in.readParcelable(DoctorFullBean.class.getClassLoader());
    this.id = in.readInt();
    this.simuid = in.readString();
    this.user_id = in.readInt();
    this.pay_price = in.readInt();
    this.reward_price = in.readInt();
    this.status = in.readInt();
    this.create_time = in.readString();
    this.used_count = in.readInt();
    this.available_stock = in.readInt();
    this.total_stock = in.readInt();
    this.activity_id = in.readInt();
    this.recommend_title = in.readString();
    this.recommend_sub_heading = in.readString();
  }

  public static final Parcelable.Creator<VolunteerCareRecommendBean> CREATOR =
      new Parcelable.Creator<VolunteerCareRecommendBean>() {
        @Override public VolunteerCareRecommendBean createFromParcel(Parcel source) {
          return new VolunteerCareRecommendBean(source);
        }

        @Override public VolunteerCareRecommendBean[] newArray(int size) {
          return new VolunteerCareRecommendBean[size];
        }
      };
}
