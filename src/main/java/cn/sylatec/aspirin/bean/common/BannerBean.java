/*
 * Describes one banner, with its display position, jump type, two image fields, link, size,
 * version range and audit fields, and implements Parcelable. getImageUrl decides which image field
 * to show. writeToParcel and the Parcel constructor move every field through a Parcel in one fixed
 * sequence, which differs from the declaration order.
 */
package cn.sylatec.aspirin.bean.common;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 根据字段确定banner的展示和跳转
 *
 * @see BannerBean#position
 * @see BannerBean#type
 */
public class BannerBean implements Parcelable {

  public int id;
  public int position; // 前端展示位置
  public int type; // 前端的跳转
  public String label;
  public String name;
  public String pic_url;
  /**
   * Private, so outside code reaches it only through getImageUrl, as the fallback when pic_url is
   * empty.
   */
  private String img_url;
  public String href_url;
  public int target_source;
  public int width;
  public int height;
  public String min_version;
  public String max_version;

  public int status;
  public boolean deleted;
  public String active_time;
  public String create_time;
  public String modify_time;
  public int creator;
  public int modifier;


  /**
   * Prefers pic_url, and TextUtils.isEmpty treats null and "" alike. For example, pic_url "" with
   * img_url "a.png" returns "a.png". If both are empty, img_url is returned as it is, which may be
   * null.
   */
  public String getImageUrl() {
    return !TextUtils.isEmpty(pic_url) ? pic_url : img_url;
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The order here is not the declaration order. The Parcel constructor reads the same sequence,
   * so a new field must go into the same position on both sides.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.name);
    dest.writeString(this.pic_url);
    dest.writeString(this.img_url);
    dest.writeString(this.href_url);
    dest.writeInt(this.position);
    dest.writeInt(this.width);
    dest.writeInt(this.height);
    dest.writeString(this.active_time);
    dest.writeInt(this.status);
    // Each boolean takes one byte, 1 for true and 0 for false, and the reader turns any non-zero
    // byte back into true.
    dest.writeByte(this.deleted ? (byte) 1 : (byte) 0);
    dest.writeString(this.create_time);
    dest.writeString(this.modify_time);
    dest.writeInt(this.creator);
    dest.writeInt(this.modifier);
    dest.writeInt(this.type);
    dest.writeString(this.min_version);
    dest.writeString(this.max_version);
    dest.writeInt(this.target_source);
    dest.writeString(this.label);
  }

  public BannerBean() {
  }

  protected BannerBean(Parcel in) {
    this.id = in.readInt();
    this.name = in.readString();
    this.pic_url = in.readString();
    this.img_url = in.readString();
    this.href_url = in.readString();
    this.position = in.readInt();
    this.width = in.readInt();
    this.height = in.readInt();
    this.active_time = in.readString();
    this.status = in.readInt();
    this.deleted = in.readByte() != 0;
    this.create_time = in.readString();
    this.modify_time = in.readString();
    this.creator = in.readInt();
    this.modifier = in.readInt();
    this.type = in.readInt();
    this.min_version = in.readString();
    this.max_version = in.readString();
    this.target_source = in.readInt();
    this.label = in.readString();
  }

  public static final Creator<BannerBean> CREATOR = new Creator<BannerBean>() {
    @Override
    public BannerBean createFromParcel(Parcel source) {
      return new BannerBean(source);
    }

    @Override
    public BannerBean[] newArray(int size) {
      return new BannerBean[size];
    }
  };
}
