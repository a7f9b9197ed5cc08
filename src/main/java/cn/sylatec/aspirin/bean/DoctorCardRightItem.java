/*
 * A single right item listed in a service package, made of an icon URL, a title and content text.
 * It is parcelled as three strings in a fixed order. DoctorCardDetailBean reads lists of these
 * items through CREATOR with createTypedArrayList.
 */
package cn.sylatec.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorCardRightItem implements Parcelable {

  public String icon_url;
  public String title;
  public String content;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.icon_url);
    dest.writeString(this.title);
    dest.writeString(this.content);
  }

  public DoctorCardRightItem() {
  }

  /**
   * Reads the strings in the same order writeToParcel writes them: icon_url, then title, then
   * content.
   */
  protected DoctorCardRightItem(Parcel in) {
    this.icon_url = in.readString();
    this.title = in.readString();
    this.content = in.readString();
  }

  public static final Parcelable.Creator<DoctorCardRightItem> CREATOR =
      new Parcelable.Creator<DoctorCardRightItem>() {
        @Override
        public DoctorCardRightItem createFromParcel(Parcel source) {
          return new DoctorCardRightItem(source);
        }

        @Override
        public DoctorCardRightItem[] newArray(int size) {
          return new DoctorCardRightItem[size];
        }
      };
}
