package cn.sylatec.aspirin.bean.asknetbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One filter entry (a sort option, a province or a city). value is what the request sends, text
 * the server's label, showText the label the list actually shows; children holds the cities of a
 * province.
 */
public class TagBean implements Parcelable {

  public String text;
  public String value;
  public boolean selected;
  public String showText;
  public List<TagBean> children;

  public TagBean() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.text);
    dest.writeString(this.value);
    dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    dest.writeString(this.showText);
    dest.writeTypedList(this.children);
  }

  protected TagBean(Parcel in) {
    this.text = in.readString();
    this.value = in.readString();
    this.selected = in.readByte() != 0;
    this.showText = in.readString();
    this.children = in.createTypedArrayList(TagBean.CREATOR);
  }

  public static final Parcelable.Creator<TagBean> CREATOR = new Parcelable.Creator<TagBean>() {
    @Override
    public TagBean createFromParcel(Parcel source) {
      return new TagBean(source);
    }

    @Override
    public TagBean[] newArray(int size) {
      return new TagBean[size];
    }
  };
}
