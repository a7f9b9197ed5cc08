/*
 * Parcelable draft made of text content and a list of image strings. The Parcel constructor and
 * writeToParcel handle the two fields in the same order.
 */
package cn.sylatec.aspirin.feature.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LocalDraftBean implements Parcelable {

  public String content;
  public List<String> imgList;

  public LocalDraftBean() {
  }

  /**
   * The read order, content then image list, must match writeToParcel below.
   */
  protected LocalDraftBean(Parcel in) {
    content = in.readString();
    imgList = in.createStringArrayList();
  }

  public static final Creator<LocalDraftBean> CREATOR = new Creator<LocalDraftBean>() {
    @Override public LocalDraftBean createFromParcel(Parcel in) {
      return new LocalDraftBean(in);
    }

    @Override public LocalDraftBean[] newArray(int size) {
      return new LocalDraftBean[size];
    }
  };

  @Override public int describeContents() {
    return 0;
  }

  /**
   * A null image list is written as -1 and comes back as null.
   */
  @Override public void writeToParcel(Parcel parcel, int i) {
    parcel.writeString(content);
    parcel.writeStringList(imgList);
  }
}
