/*
 * Holds one family member's profile, with sex, weight and three numeric health codes, and moves
 * between Android components as a Parcelable. The getters turn those codes into Chinese display
 * labels, and hasInfo reports whether all three health questions are answered.
 */
package cn.sylatec.aspirin.feature.bean.asknetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyMemberListBean implements Parcelable {

  public int id;
  public String name;
  public String disease_info;
  public int sex;
  public String birthday;
  public float weight;
  public String age;
  public String allergy;
  public int allergy_type;
  public int liver_function;//0-未选，1-正常，2-异常
  public int renal_function;//0-未选，1-正常，2-异常
  public int fertility_condition;//0-未选，1-无，2-备孕中，3-怀孕中，4-哺乳中

  @Override public int describeContents() {
    return 0;
  }

  /**
   * Writes all twelve fields in declaration order with matching int, string and float calls; the
   * Parcel constructor reads them back in that same order and type, so both must change together.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.name);
    dest.writeString(this.disease_info);
    dest.writeInt(this.sex);
    dest.writeString(this.birthday);
    dest.writeFloat(this.weight);
    dest.writeString(this.age);
    dest.writeString(this.allergy);
    dest.writeInt(this.allergy_type);
    dest.writeInt(this.liver_function);
    dest.writeInt(this.renal_function);
    dest.writeInt(this.fertility_condition);
  }

  public FamilyMemberListBean() {
  }

  protected FamilyMemberListBean(Parcel in) {
    this.id = in.readInt();
    this.name = in.readString();
    this.disease_info = in.readString();
    this.sex = in.readInt();
    this.birthday = in.readString();
    this.weight = in.readFloat();
    this.age = in.readString();
    this.allergy = in.readString();
    this.allergy_type = in.readInt();
    this.liver_function = in.readInt();
    this.renal_function = in.readInt();
    this.fertility_condition = in.readInt();
  }

  public static final Parcelable.Creator<FamilyMemberListBean> CREATOR =
      new Parcelable.Creator<FamilyMemberListBean>() {
        @Override public FamilyMemberListBean createFromParcel(Parcel source) {
          return new FamilyMemberListBean(source);
        }

        @Override public FamilyMemberListBean[] newArray(int size) {
          return new FamilyMemberListBean[size];
        }
      };

  /**
   * Only 0 gives the female label; 1 or any unexpected code, such as 5, gives the male label.
   */
  public String getSex() {
    return sex == 0 ? "女" : "男";
  }

  /**
   * Returns an empty string for 0 (unselected) and for any code outside 1 to 2, e.g. 3; getRenal
   * follows the same rule.
   */
  public String getLiver() {
    String liver = "";
    switch (liver_function) {
      case 1:
        liver = "正常";
        break;
      case 2:
        liver = "异常";
        break;
    }
    return liver;
  }

  public String getRenal() {
    String renal = "";
    switch (renal_function) {
      case 1:
        renal = "正常";
        break;
      case 2:
        renal = "异常";
        break;
    }
    return renal;
  }

  /**
   * Codes 1 to 4 map to the labels listed on the field; 0 or any other value yields an empty
   * string.
   */
  public String getFertility() {
    String fertility = "";
    switch (fertility_condition) {
      case 1:
        fertility = "无";
        break;
      case 2:
        fertility = "备孕中";
        break;
      case 3:
        fertility = "怀孕中";
        break;
      case 4:
        fertility = "哺乳中";
        break;
    }
    return fertility;
  }

  /**
   * True only when all three codes are above 0; e.g. liver 1, renal 2 and fertility 0 gives false.
   */
  public boolean hasInfo() {
    return liver_function > 0 && renal_function > 0 && fertility_condition > 0;
  }
}
