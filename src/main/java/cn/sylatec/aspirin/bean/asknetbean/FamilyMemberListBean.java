/*
 * Describes one family member's health profile and passes it between Android components as a
 * Parcelable. writeToParcel flattens every field, the Parcel constructor restores them in the same
 * sequence, and CREATOR joins the two for the framework. The helpers turn the coded int fields
 * into display labels, and hasInfo tells whether the three health codes are all filled in.
 */
package cn.sylatec.aspirin.bean.asknetbean;

import android.os.Parcel;
import android.os.Parcelable;

public class FamilyMemberListBean implements Parcelable {

  public int id;
  public String name;
  public String disease_info;
  public int sex; // 0 女，非 0 男
  public String birthday;
  public float weight; // 体重
  public String age; //年龄String
  public String allergy; //过敏大类
  public int allergy_type; //过敏大类枚举
  public int liver_function; //肝功能 1 正常 2异常
  public int renal_function; //肾功能 1 正常 2异常
  public int fertility_condition; //育龄情况 1无，2备孕中，3怀孕中，4哺乳中


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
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

  /**
   * Reads fields back in the exact order writeToParcel wrote them, from id through to
   * fertility_condition.
   */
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

  public static final Creator<FamilyMemberListBean> CREATOR = new Creator<FamilyMemberListBean>() {
    @Override
    public FamilyMemberListBean createFromParcel(Parcel source) {
      return new FamilyMemberListBean(source);
    }

    @Override
    public FamilyMemberListBean[] newArray(int size) {
      return new FamilyMemberListBean[size];
    }
  };

  /**
   * Static form of isMan for a raw sex code. For example, isMan(2) is true, because any nonzero
   * code counts as male.
   */
  public static boolean isMan(int sex) {
    return sex != 0;
  }

  public boolean isMan() {
    return sex != 0;
  }

  public String getSex() {
    return sex == 0 ? "女" : "男";
  }

  /**
   * Codes other than 1 or 2, including 0, yield an empty string; getRenal and getFertility follow
   * the same rule with their own codes.
   */
  public String getLiver() {
    String str = "";
    switch (this.liver_function) {
      case 1:
        str = "正常";
        break;
      case 2:
        str = "异常";
        break;
    }
    return str;
  }

  public String getRenal() {
    String str = "";
    switch (this.renal_function) {
      case 1:
        str = "正常";
        break;
      case 2:
        str = "异常";
        break;
    }
    return str;
  }

  public String getFertility() {
    String str = "";
    switch (this.fertility_condition) {
      case 1:
        str = "无";
        break;
      case 2:
        str = "备孕中";
        break;
      case 3:
        str = "怀孕中";
        break;
      case 4:
        str = "哺乳中";
        break;
    }
    return str;
  }

  /**
   * True only when all three codes are positive. For example, liver 1, renal 2 and fertility 0
   * gives false. It checks positivity only, not the labelled ranges, so a code such as 5 still
   * counts.
   */
  public boolean hasInfo() {
    return this.liver_function > 0 && this.renal_function > 0 && this.fertility_condition > 0;
  }
}
