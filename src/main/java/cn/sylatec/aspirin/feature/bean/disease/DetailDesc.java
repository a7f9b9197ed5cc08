/*
 * One titled paragraph of a disease section with an order number, carried as a Parcelable that
 * writes and reads order, title and desc in that sequence.
 */
package cn.sylatec.aspirin.feature.bean.disease;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailDesc implements Parcelable {

  public int order;
  public String title;
  public String desc;

  /**
   * Only CREATOR builds instances this way; the class declares no no-argument constructor.
   */
  protected DetailDesc(Parcel in) {
    order = in.readInt();
    title = in.readString();
    desc = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(order);
    dest.writeString(title);
    dest.writeString(desc);
  }

  public static final Parcelable.Creator<DetailDesc> CREATOR = new Parcelable.Creator<DetailDesc>() {
    @Override public DetailDesc createFromParcel(Parcel in) {
      return new DetailDesc(in);
    }

    @Override public DetailDesc[] newArray(int size) {
      return new DetailDesc[size];
    }
  };
}
