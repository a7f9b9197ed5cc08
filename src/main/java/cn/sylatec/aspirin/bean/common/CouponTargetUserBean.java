/*
 * Holds the user a coupon targets (id, simuid, nickname, avatars, location code and text, sex and
 * two flags) and implements Parcelable so it can nest in both coupon beans. writeToParcel writes
 * the fields in declaration order, and the Parcel constructor reads them back in that same order
 * when CREATOR asks.
 */
package cn.sylatec.aspirin.bean.common;

import android.os.Parcel;
import android.os.Parcelable;

public class CouponTargetUserBean implements Parcelable {
  public int id;
  public String simuid;
  public String nickname;
  public String avatar;
  public String big_avatar;
  public boolean lock_avatar;
  public int location;
  public String location_str;
  public int sex;
  public boolean current_user;

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.id);
    dest.writeString(this.simuid);
    dest.writeString(this.nickname);
    dest.writeString(this.avatar);
    dest.writeString(this.big_avatar);
    // Each boolean takes one byte, 1 or 0, and the reader turns any non-zero byte back into true.
    dest.writeByte(this.lock_avatar ? (byte) 1 : (byte) 0);
    dest.writeInt(this.location);
    dest.writeString(this.location_str);
    dest.writeInt(this.sex);
    dest.writeByte(this.current_user ? (byte) 1 : (byte) 0);
  }

  public CouponTargetUserBean() {
  }

  /**
   * Reads must mirror writeToParcel one for one; reading lock_avatar as an int instead of a byte
   * would misalign location and every field after it.
   */
  protected CouponTargetUserBean(Parcel in) {
    this.id = in.readInt();
    this.simuid = in.readString();
    this.nickname = in.readString();
    this.avatar = in.readString();
    this.big_avatar = in.readString();
    this.lock_avatar = in.readByte() != 0;
    this.location = in.readInt();
    this.location_str = in.readString();
    this.sex = in.readInt();
    this.current_user = in.readByte() != 0;
  }

  public static final Parcelable.Creator<CouponTargetUserBean> CREATOR = new Parcelable.Creator<CouponTargetUserBean>() {
    @Override
    public CouponTargetUserBean createFromParcel(Parcel source) {
      return new CouponTargetUserBean(source);
    }

    @Override
    public CouponTargetUserBean[] newArray(int size) {
      return new CouponTargetUserBean[size];
    }
  };
}
