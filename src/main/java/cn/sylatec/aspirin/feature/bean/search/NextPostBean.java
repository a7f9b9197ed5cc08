/*
 * Holds a post code with its location level number and name, and passes them through a Parcel in
 * the fixed order code, level, name.
 */
package cn.sylatec.aspirin.feature.bean.search;

import android.os.Parcel;
import android.os.Parcelable;

public class NextPostBean implements Parcelable {
  public String post_code;
  public int location_level;
  public String location_level_name;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.post_code);
    dest.writeInt(this.location_level);
    dest.writeString(this.location_level_name);
  }

  public NextPostBean() {
  }

  /**
   * Reads back in the order writeToParcel wrote; reading an int where a string was written
   * misaligns every later read from the same Parcel.
   */
  protected NextPostBean(Parcel in) {
    this.post_code = in.readString();
    this.location_level = in.readInt();
    this.location_level_name = in.readString();
  }

  public static final Creator<NextPostBean> CREATOR = new Creator<NextPostBean>() {
    @Override
    public NextPostBean createFromParcel(Parcel source) {
      return new NextPostBean(source);
    }

    @Override
    public NextPostBean[] newArray(int size) {
      return new NextPostBean[size];
    }
  };
}
