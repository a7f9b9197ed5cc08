/*
 * Describes a hospital entry with its department, grade and address, parcelled as flat strings and
 * ints. The Parcel constructor must read in the same order writeToParcel writes, or values land in
 * the wrong fields.
 */
package cn.sylatec.aspirin.feature.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 医院列表信息
 */
public class HospitalListBean implements Parcelable {
  public String id;
  public String section;// 科室
  public int section_id;// 科室id
  public String hospital_name;
  public int hospital_id;
  public String hospital_grade; // 医院等级
  public String address;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeString(this.section);
    // An unset int is written and read back as 0, while unset strings come back null.
    dest.writeInt(this.section_id);
    dest.writeString(this.hospital_name);
    dest.writeInt(this.hospital_id);
    dest.writeString(this.hospital_grade);
    dest.writeString(this.address);
  }

  public HospitalListBean() {
  }

  protected HospitalListBean(Parcel in) {
    this.id = in.readString();
    this.section = in.readString();
    this.section_id = in.readInt();
    this.hospital_name = in.readString();
    this.hospital_id = in.readInt();
    this.hospital_grade = in.readString();
    this.address = in.readString();
  }

  /**
   * Static CREATOR lets the framework rebuild single instances and arrays from a Parcel.
   */
  public static final Creator<HospitalListBean> CREATOR =
      new Creator<HospitalListBean>() {
        @Override
        public HospitalListBean createFromParcel(Parcel source) {
          return new HospitalListBean(source);
        }

        @Override
        public HospitalListBean[] newArray(int size) {
          return new HospitalListBean[size];
        }
      };
}
