/*
 * Holds three strings, cnName, engName and value, and passes them through a Parcel.
 */
package cn.sylatec.aspirin.bean.drugs;

import android.os.Parcel;
import android.os.Parcelable;

public class DrugDetailBean implements Parcelable {

  public String cnName;
  public String engName;
  public String value;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.cnName);
    dest.writeString(this.engName);
    dest.writeString(this.value);
  }

  /**
   * This is the only constructor and it is protected, so code outside the package gets instances
   * only from CREATOR or a subclass. It reads the strings in the order writeToParcel writes them.
   */
  protected DrugDetailBean(Parcel in) {
    this.cnName = in.readString();
    this.engName = in.readString();
    this.value = in.readString();
  }

  public static final Parcelable.Creator<DrugDetailBean> CREATOR =
      new Parcelable.Creator<DrugDetailBean>() {
        @Override public DrugDetailBean createFromParcel(Parcel source) {
          return new DrugDetailBean(source);
        }

        @Override public DrugDetailBean[] newArray(int size) {
          return new DrugDetailBean[size];
        }
      };
}
