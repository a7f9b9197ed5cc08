/*
 * Carries a selected drug's title, content and tag string, and implements Parcelable so it can
 * travel inside an Android Parcel. writeToParcel writes the three strings in order, and CREATOR
 * rebuilds the object through the Parcel constructor.
 */
package cn.sylatec.aspirin.bean.clovedoctor;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectDrugBean implements Parcelable {
  public String title;
  public String content;
  public String tags_str;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.title);
    dest.writeString(this.content);
    dest.writeString(this.tags_str);
  }

  public SelectDrugBean() {
  }

  /**
   * Reads the strings in exactly the order writeToParcel wrote them; reordering only one side
   * would swap values between fields.
   */
  protected SelectDrugBean(Parcel in) {
    this.title = in.readString();
    this.content = in.readString();
    this.tags_str = in.readString();
  }

  public static final Creator<SelectDrugBean> CREATOR = new Creator<SelectDrugBean>() {
    @Override
    public SelectDrugBean createFromParcel(Parcel source) {
      return new SelectDrugBean(source);
    }

    @Override
    public SelectDrugBean[] newArray(int size) {
      return new SelectDrugBean[size];
    }
  };
}
