/*
 * Card definition with cost limits, reduction and discount values, and settlement fields, carried
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must handle
 * fields in exactly the same order. Adding or reordering a field in one place but not the other
 * shifts every value read after it.
 */
package cn.sylatec.aspirin.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CardBean implements Parcelable {

  public String card_id;
  public String name;
  public int type;
  public int least_cost;
  public int max_cost;
  public int reduce_cost_type;
  public int reduce_cost;
  public int max_reduce_cost;
  public int discount;
  public int can_get;
  public boolean closed;
  public int settle_type;
  public int settle_fee;

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.card_id);
    dest.writeString(this.name);
    dest.writeInt(this.type);
    dest.writeInt(this.least_cost);
    dest.writeInt(this.max_cost);
    dest.writeInt(this.reduce_cost_type);
    dest.writeInt(this.reduce_cost);
    dest.writeInt(this.max_reduce_cost);
    dest.writeInt(this.discount);
    dest.writeInt(this.can_get);
    // A Parcel has no direct boolean write here, so closed is stored as byte 1 or 0. The
    // constructor treats any nonzero byte as true.
    dest.writeByte(this.closed ? (byte) 1 : (byte) 0);
    dest.writeInt(this.settle_type);
    dest.writeInt(this.settle_fee);
  }

  public CardBean() {
  }

  protected CardBean(Parcel in) {
    this.card_id = in.readString();
    this.name = in.readString();
    this.type = in.readInt();
    this.least_cost = in.readInt();
    this.max_cost = in.readInt();
    this.reduce_cost_type = in.readInt();
    this.reduce_cost = in.readInt();
    this.max_reduce_cost = in.readInt();
    this.discount = in.readInt();
    this.can_get = in.readInt();
    this.closed = in.readByte() != 0;
    this.settle_type = in.readInt();
    this.settle_fee = in.readInt();
  }

  /**
   * Android uses CREATOR to rebuild a CardBean from a Parcel and to allocate typed arrays.
   */
  public static final Parcelable.Creator<CardBean> CREATOR
      = new Parcelable.Creator<CardBean>() {
    @Override public CardBean createFromParcel(Parcel source) {
      return new CardBean(source);
    }

    @Override public CardBean[] newArray(int size) {
      return new CardBean[size];
    }
  };
}
