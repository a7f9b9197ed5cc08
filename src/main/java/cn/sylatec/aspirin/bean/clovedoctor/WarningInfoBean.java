/*
 * Carries one notice (a long id, then title, text, category id and name, thumbnail and publish
 * time) and implements Parcelable. writeToParcel writes the id first and then the six strings, and
 * the private Parcel constructor reads them back in that same order when CREATOR asks for one.
 */
package cn.sylatec.aspirin.bean.clovedoctor;

import android.os.Parcel;
import android.os.Parcelable;

public class WarningInfoBean implements Parcelable {

  /**
   * id long 通知id
   * title string 通知标题
   * description string 内容
   * cateId string 通知类型ID
   * cateName string 通知类型
   * thumb string 缩略图
   * time string 发布时间
   */

  public long id;
  public String title;
  public String description;
  public String cateId;
  public String cateName;
  public String thumb;
  public String time;

  /**
   * This is the only constructor, and it is private, so other classes cannot call new on it and
   * must obtain instances through CREATOR. Its reads must match writeToParcel field by field.
   */
  private WarningInfoBean(Parcel in) {
    id = in.readLong();
    title = in.readString();
    description = in.readString();
    cateId = in.readString();
    cateName = in.readString();
    thumb = in.readString();
    time = in.readString();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    // The id is written as a long; reading it back with readInt would misalign every string after
    // it.
    dest.writeLong(id);
    dest.writeString(title);
    dest.writeString(description);
    dest.writeString(cateId);
    dest.writeString(cateName);
    dest.writeString(thumb);
    dest.writeString(time);
  }

  public static final Creator<WarningInfoBean> CREATOR = new Creator<WarningInfoBean>() {
    @Override
    public WarningInfoBean createFromParcel(Parcel in) {
      return new WarningInfoBean(in);
    }

    @Override
    public WarningInfoBean[] newArray(int size) {
      return new WarningInfoBean[size];
    }
  };
}
